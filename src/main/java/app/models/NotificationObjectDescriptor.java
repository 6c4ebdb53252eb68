/*
 * Describes the stored schema of NotificationObject. It holds a long id, 34 plain fields numbered
 * 1 to 34, and a list of notificationActions stored as a String through
 * NotificationActionConverter. Four of the fields are kept as public statics: packageName, when,
 * title and text. The rest are local to the static block or built inline in the array, so they are
 * reachable only through getAllProperties. As in the other descriptors, the two ModelCallback
 * objects are returned unchanged as id getter and cursor factory.
 */
package app.models;

import com.solrivex.noh.models.NotificationActionConverter;
import com.solrivex.noh.models.NotificationObject;

import callbacks.ModelCallback;
import schema.ModelDescriptor;
import schema.ModelField;

import java.util.List;

public final class NotificationObjectDescriptor implements ModelDescriptor {
    /**
     * ModelCallback ints 13 and 14 belong to this descriptor; the other descriptors use 11, 12, 15
     * and 16.
     */
    public static final ModelCallback idGetter = new ModelCallback(13);

    public static final ModelCallback cursorFactory = new ModelCallback(14);

    /**
     * Single shared instance; every other member of the class is static, so instances carry no
     * state of their own.
     */
    public static final NotificationObjectDescriptor INSTANCE = new NotificationObjectDescriptor();

    public static final ModelField packageName;
    public static final ModelField when;
    public static final ModelField title;
    public static final ModelField text;

    static {
    final Class<Long> longType = long.class;
    // Built from its type alone; it lands at index 0 and is exposed as ID_PROPERTY.
    final ModelField idInfo = new ModelField(longType);
    // Model fields
    packageName = new ModelField(1, 2, String.class, "packageName");
    // Three long timestamps sit side by side: postTime, when and systemTime. Of these, only when
    // is exposed as a public static.
    final ModelField postTime = new ModelField(2, 3, longType, "postTime");
    when = new ModelField(3, 4, longType, "when");
    final ModelField systemTime = new ModelField(4, 5, longType, "systemTime");
    final ModelField isClearable = new ModelField(5, 6, boolean.class, "isClearable");
    final ModelField isOngoing = new ModelField(6, 7, boolean.class, "isOngoing");
    final ModelField group = new ModelField(7, 8, String.class, "group");
    final ModelField isGroupSummary = new ModelField(8, 9, boolean.class, "isGroupSummary");
    final ModelField category = new ModelField(9, 10, String.class, "category");
    // An int count stored apart from the notificationActions list that closes the array.
    final ModelField actionCount = new ModelField(10, 11, int.class, "actionCount");
    final ModelField isLocalOnly = new ModelField(11, 12, boolean.class, "isLocalOnly");
    final ModelField channelId = new ModelField(12, 13, String.class, "channelId");
    final ModelField priority = new ModelField(13, 14, int.class, "priority");
    final ModelField nid = new ModelField(14, 15, int.class, "nid");
    final ModelField tag = new ModelField(15, 16, String.class, "tag");
    final ModelField groupKey = new ModelField(16, 17, String.class, "groupKey");
    final ModelField key = new ModelField(17, 18, String.class, "key");
    final ModelField sortKey = new ModelField(18, 19, String.class, "sortKey");
    final ModelField style = new ModelField(19, 20, String.class, "style");
    final ModelField color = new ModelField(20, 21, int.class, "color");
    final ModelField smallImageId = new ModelField(21, 22, int.class, "smallImageId");
    // Both image fields are typed String.class, so any image data they hold is kept as text.
    final ModelField largeImageBase64 = new ModelField(22, 23, String.class, "largeImageBase64");
    final ModelField notificationImageBase64 = new ModelField(23, 24, String.class, "notificationImageBase64");
    final ModelField tickerText = new ModelField(24, 25, String.class, "tickerText");
    // title and text become public statics, while titleBig and the text variants after them stay
    // local or inline.
    title = new ModelField(25, 26, String.class, "title");
    final ModelField titleBig = new ModelField(26, 27, String.class, "titleBig");
    text = new ModelField(27, 28, String.class, "text");
    // Array order follows the first int, with id at the head. Keep that order when adding fields.
    // The last entry uses the six-argument form instead of a pair: 36, String.class, the name
    // twice, NotificationActionConverter and List.class.
    fields = new ModelField[]{
        idInfo,
        packageName,
        postTime,
        when,
        systemTime,
        isClearable,
        isOngoing,
        group,
        isGroupSummary,
        category,
        actionCount,
        isLocalOnly,
        channelId,
        priority,
        nid,
        tag,
        groupKey,
        key,
        sortKey,
        style,
        color,
        smallImageId,
        largeImageBase64,
        notificationImageBase64,
        tickerText,
        title,
        titleBig,
        text,
        new ModelField(28, 29, String.class, "textBig"),
        new ModelField(29, 30, String.class, "textInfo"),
        new ModelField(30, 31, String.class, "textSub"),
        new ModelField(31, 32, String.class, "textSummary"),
        new ModelField(32, 33, String.class, "textLines"),
        new ModelField(33, 34, boolean.class, "hasMediaSession"),
        new ModelField(34, 35, boolean.class, "progressIndeterminate"),
        new ModelField(
            36, String.class, "notificationActions", "notificationActions",
            NotificationActionConverter.class,
            List.class
        ),
    };
    }

    /**
     * Blank final assigned in the static block above; Java runs static initialisers in textual
     * order, so it is set before the next line runs.
     */
    public static final ModelField[] fields;

    /**
     * Reads fields[0] during class initialisation, which works only because the static block has
     * already filled the array.
     */
    public static final ModelField ID_PROPERTY = fields[0];

    @Override
    public final ModelCallback getIdGetter() {
    return idGetter;
    }

    @Override
    public final Class getEntityClass() {
    // Ties this descriptor to NotificationObject; getEntityName returns the matching simple name
    // as a literal.
    return NotificationObject.class;
    }

    @Override
    public final String getEntityName() {
    return "NotificationObject";
    }

    @Override
    public final ModelField[] getAllProperties() {
    // Returns the shared array itself, not a copy, so a write to it changes the schema every later
    // caller sees.
    return fields;
    }

    @Override
    public final ModelCallback getCursorFactory() {
    return cursorFactory;
    }
}
