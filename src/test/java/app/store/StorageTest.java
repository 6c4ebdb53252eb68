/*
 * Exercises the ObjectBox storage that the app's dependency graph hands out: notification rows
 * built from a posted StatusBarNotification, the filter and premium boxes, the settings store, the
 * action list converter, and recovery from a damaged database file. Each test pulls its boxes from
 * the application component's providers, so it works on the same store the app would use. posted()
 * builds the one kind of notification the tests store, with a big-text style and two actions, so
 * the stored style and action list have something to keep.
 */
package app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import org.robolectric.RuntimeEnvironment;

import app.billing.PrefsStore;
import app.models.ModelHolder;
import app.models.NotificationFilterDescriptor;
import app.models.NotificationObjectDescriptor;
import app.models.PremiumModelDescriptor;
import app.models.NotificationAction;

import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.models.NotificationActionConverter;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.models.PremiumModel;
import com.solrivex.noh.testing.NohTestRunner;

import di.AppComponent;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

import schema.ObjectBoxRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NohTestRunner.class)
public class StorageTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final AppComponent component = app.appComponent;

    /**
     * Gives a notification with title, text, big text of the text plus " in full", the given when,
     * and two actions with no icon or intent. It is wrapped with id 7, tag "tag", uid 1000 and a
     * post time equal to when.
     */
    private static StatusBarNotification posted(String pkg, String title, String text, long when) {
        Notification n = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).setWhen(when)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text + " in full"))
                .addAction(0, "Reply", null).addAction(0, "Archive", null)
                .build();
        return new StatusBarNotification(pkg, pkg, 7, "tag", 1000, 0, n, Process.myUserHandle(), null, when);
    }

    @Test
    public void notificationRoundTripsThroughTheAppsBox() {
        Box box = (Box) component.notificationBoxProvider.get();
        // NotificationObject copies its fields out of the posted notification when it is
        // constructed; the box assigns the id on put.
        NotificationObject stored = new NotificationObject(posted("com.example.chat", "Hi", "See you", 1_000L), app);
        long id = box.put(stored);

        // Read back by id, each field must survive. The fixed fields are checked against the
        // values given to posted(), and the derived ones (post and system time, key, style,
        // clearable) against the object that was stored.
        NotificationObject read = (NotificationObject) box.get(id);
        assertEquals("com.example.chat", read.packageName);
        assertEquals("Hi", read.title);
        assertEquals("See you", read.text);
        assertEquals("See you in full", read.textBig);
        assertEquals(1_000L, read.when);
        assertEquals(stored.postTime, read.postTime);
        assertEquals(stored.systemTime, read.systemTime);
        assertEquals(7, read.nid);
        assertEquals("tag", read.tag);
        assertEquals(stored.key, read.key);
        assertEquals(stored.style, read.style);
        assertEquals(2, read.actionCount);
        assertEquals(stored.isClearable, read.isClearable);
        // The two actions go through the converter and come back in the order they were added.
        assertEquals(2, read.notificationActions.size());
        assertEquals("Reply", read.notificationActions.get(0).title);
        assertEquals("Archive", read.notificationActions.get(1).title);
        assertEquals(stored.notificationActions.get(1).isCompact, read.notificationActions.get(1).isCompact);
    }

    @Test
    public void queriesTheAppUsesReturnTheRightRows() {
        Box notifications = (Box) component.notificationBoxProvider.get();
        // Three rows from two packages with when values 3000, 1000 and 2000 are put out of order,
        // so only the query's ordering can sort them.
        notifications.put(new NotificationObject(posted("b.app", "one", "x", 3_000L), app));
        notifications.put(new NotificationObject(posted("a.app", "two", "y", 1_000L), app));
        notifications.put(new NotificationObject(posted("a.app", "three", "z", 2_000L), app));

        // Descending by when gives one (3000), three (2000), two (1000).
        List<NotificationObject> newest = notifications.query()
                .order(NotificationObjectDescriptor.when, QueryBuilder.DESCENDING).build().find();
        assertEquals("one", newest.get(0).title);
        assertEquals("two", newest.get(2).title);
        // less is strict, so the row at exactly 2000 is left out and only the row at 1000 matches.
        List<NotificationObject> older = notifications.query(NotificationObjectDescriptor.when.less(2_000L)).build().find();
        assertEquals(1, older.size());
        // distinct collapses the two a.app rows; the order of the returned strings is not fixed,
        // so they are sorted before comparing.
        String[] packages = notifications.query().build().property(NotificationObjectDescriptor.packageName).distinct().findStrings();
        Arrays.sort(packages);
        assertArrayEquals(new String[]{"a.app", "b.app"}, packages);

        Box filters = (Box) component.filterBoxProvider.get();
        // Both filters have the value a.app but different types, so the query needs both
        // conditions to pick the app filter.
        filters.put(new NotificationFilter("app", "a.app", true));
        filters.put(new NotificationFilter("text_title", "a.app", false));
        NotificationFilter found = (NotificationFilter) filters.query()
                .equal(NotificationFilterDescriptor.type, "app", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(NotificationFilterDescriptor.value, "a.app", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
        assertTrue(found.enabled);
        assertEquals("app", found.type);

        Box premium = (Box) component.premiumBoxProvider.get();
        premium.put(new PremiumModel("com.solrivex.noh", "noh_1month_vip", "{}", 5L));
        // Looked up by sku; the date 5 and the JSON "{}" must come back as stored.
        PremiumModel purchase = (PremiumModel) premium.query()
                .equal(PremiumModelDescriptor.sku, "noh_1month_vip", QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst();
        assertEquals(5L, purchase.date);
        assertEquals("{}", purchase.originalJson);
    }

    @Test
    public void settingsAreOneFileAndTheConverterKeepsItsNullRules() {
        // Writes through the PrefsStore from the graph and reads through the one held by
        // ModelHolder; getting 3 rather than the default 7 shows both see the same file.
        PrefsStore prefs = (PrefsStore) component.prefsStoreProvider.get();
        prefs.getPlainPrefs().edit().putInt("auto_delete_days", 3).commit();
        assertEquals(3, ((ModelHolder) component.modelHolderProvider.get()).prefsStore.getPlainPrefs().getInt("auto_delete_days", 7));
        // No key store here: the secure preferences fall back to the plain file.
        assertEquals(prefs.getPlainPrefs(), prefs.getSecurePrefs());

        NotificationActionConverter converter = new NotificationActionConverter();
        NotificationAction nameless = new NotificationAction();
        // Round trip of a full action and a default one; the default's title comes back as "" and
        // its isCompact as false.
        List<NotificationAction> back = converter.convertToEntityProperty(converter.convertToDatabaseValue(Arrays.asList(new NotificationAction("Open", 5, true), nameless)));
        assertEquals("Open", back.get(0).title);
        assertEquals(Integer.valueOf(5), back.get(0).iconId);
        assertTrue(back.get(0).isCompact);
        assertEquals("", back.get(1).title);
        assertFalse(back.get(1).isCompact);
        // An empty list is stored as null, and text the converter cannot read gives null instead
        // of throwing.
        assertNull(converter.convertToDatabaseValue(Arrays.asList()));
        assertNull(converter.convertToEntityProperty("not json"));
    }

    @Test
    public void aCorruptStoreFileIsDeletedAndTheStoreRebuilt() throws Exception {
        // Opens and closes a store so its data file exists at the default location under the app's
        // files directory.
        ObjectBoxRuntime.objectBoxBuilder().androidContext(app).build().close();
        try (RandomAccessFile data = new RandomAccessFile(new File(app.getFilesDir(), "objectbox/objectbox/data.mdb"), "rw")) {
            // Cutting the file to half its length damages the store. The next box request must
            // delete it and build a new one, and the put followed by a count of 1 shows the
            // rebuilt store works and starts empty.
            data.setLength(data.length() / 2);
        }
        Box box = (Box) component.notificationBoxProvider.get();
        box.put(new NotificationObject(posted("com.example.chat", "Hi", "See you", 1_000L), app));
        assertEquals(1, box.count());
    }
}
