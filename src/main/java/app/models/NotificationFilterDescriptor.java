/*
 * Describes the stored schema of NotificationFilter: a long id, then type, value, enabled and date
 * fields. It also holds the two ModelCallback objects returned as id getter and cursor factory.
 * Only type, value and date are public statics; enabled is reachable only through the fields
 * array.
 */
package app.models;

import com.solrivex.noh.models.NotificationFilter;

import callbacks.ModelCallback;
import schema.ModelDescriptor;
import schema.ModelField;

public final class NotificationFilterDescriptor implements ModelDescriptor {
    /**
     * Each descriptor passes its own ints to ModelCallback: 11 and 12 here, and 13 to 16 in the
     * other two.
     */
    public static final ModelCallback idGetter = new ModelCallback(11);

    public static final ModelCallback cursorFactory = new ModelCallback(12);

    public static final NotificationFilterDescriptor INSTANCE = new NotificationFilterDescriptor();

    public static final ModelField type;
    public static final ModelField value;
    public static final ModelField date;

    static {
    final Class<Long> longType = long.class;
    // Built from its type alone; it lands at index 0 and is exposed as ID_PROPERTY.
    final ModelField idInfo = new ModelField(longType);
    // Model fields
    type = new ModelField(1, 2, String.class, "type");
    value = new ModelField(2, 3, String.class, "value");
    final ModelField enabledInfo = new ModelField(3, 4, boolean.class, "enabled");
    date = new ModelField(4, 5, longType, "date");
    // Array order follows the first int of each field, with the id at the head.
    fields = new ModelField[]{
        idInfo,
        type,
        value,
        enabledInfo,
        date,
    };
    }

    public static final ModelField[] fields;

    /**
     * Reads fields[0] during class initialisation, which works because the static block above has
     * already filled the array.
     */
    public static final ModelField ID_PROPERTY = fields[0];

    @Override
    public final ModelCallback getIdGetter() {
    return idGetter;
    }

    @Override
    public final Class getEntityClass() {
    return NotificationFilter.class;
    }

    @Override
    public final String getEntityName() {
    return "NotificationFilter";
    }

    @Override
    public final ModelField[] getAllProperties() {
    // Returns the shared array itself, not a copy, so a write to it changes what every later
    // caller sees.
    return fields;
    }

    @Override
    public final ModelCallback getCursorFactory() {
    return cursorFactory;
    }
}
