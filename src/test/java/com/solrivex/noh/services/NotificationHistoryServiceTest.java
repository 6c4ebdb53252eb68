/*
 * Posts notifications straight to a Robolectric-created NotificationHistoryService through
 * onNotificationPosted, then checks what lands in the notification box. Each post gets a
 * StatusBarNotification from NotificationFeed with a fresh id. setUp empties the notification and
 * filter boxes but leaves the preferences alone; tests change them directly. Together the tests
 * cover the fields stored, repeat detection, the history, ongoing and summary settings, the filter
 * matching rules, and the handling of the app's own notifications.
 */
package com.solrivex.noh.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import app.billing.PrefsStore;

import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.run.NotificationFeed;
import com.solrivex.noh.testing.NohTestRunner;

import di.AppComponent;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(NohTestRunner.class)
public class NotificationHistoryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationHistoryService service;
    private Box<NotificationObject> notifications;
    private Box<NotificationFilter> filters;
    private SharedPreferences prefs;
    /**
     * Pre-incremented on every post, so posts in a test get ids 1, 2, 3 and so on, and no two
     * posts share an id.
     */
    private int id;

    @Before
    public void setUp() {
        service = Robolectric.buildService(NotificationHistoryService.class).create().get();
        AppComponent component = ((BaseApplication) app).appComponent;
        notifications = (Box<NotificationObject>) component.notificationBoxProvider.get();
        filters = (Box<NotificationFilter>) component.filterBoxProvider.get();
        prefs = ((PrefsStore) component.prefsStoreProvider.get()).getPlainPrefs();
        notifications.removeAll();
        filters.removeAll();
    }

    /**
     * Channel "chat" is the value the first test expects to find in channelId.
     */
    private NotificationCompat.Builder n(String title, String text) {
        return new NotificationCompat.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text);
    }

    private void post(String pkg, NotificationCompat.Builder builder) {
        service.onNotificationPosted(NotificationFeed.statusBarNotification(pkg, ++id, builder.build()));
    }

    @Test
    public void storesNotificationWithFieldsButNotOneWithoutTitleAndText() {
        // The first post carries every field the test checks.
        post("com.chat", n("Anna", "See you at 8").setWhen(1234L).setSubText("Chat"));
        // The second post has neither title nor text, so only the first is stored.
        post("com.chat", n(null, null));

        assertEquals(1, notifications.count());
        NotificationObject stored = notifications.getAll().get(0);
        assertEquals("com.chat", stored.packageName);
        assertEquals("Anna", stored.title);
        assertEquals("See you at 8", stored.text);
        assertEquals("Chat", stored.textSub);
        assertEquals(1234L, stored.when);
        assertEquals("chat", stored.channelId);
    }

    @Test
    public void repeatFromSamePackageIsStoredOnce() {
        // An identical title and text from the same package is stored once.
        post("com.chat", n("Anna", "Hi"));
        post("com.chat", n("Anna", "Hi"));
        assertEquals(1, notifications.count());
        // New text makes a new entry, and the same content from another package counts as new as
        // well, giving 3 in total.
        post("com.chat", n("Anna", "Bye"));
        post("com.mail", n("Anna", "Bye"));
        assertEquals(3, notifications.count());
    }

    @Test
    public void historySwitchOngoingAndSummarySettings() {
        // With the history setting off, nothing is stored.
        prefs.edit().putBoolean("app_notif_history_enabled", false).commit();
        post("com.chat", n("Off", "not recorded"));
        assertEquals(0, notifications.count());

        prefs.edit().putBoolean("app_notif_history_enabled", true).commit();
        // With neither filter key set, both an ongoing notification and a group summary are
        // dropped.
        post("com.music", n("Song", "playing").setOngoing(true));
        post("com.mail", n("3 new", "mails").setGroup("g").setGroupSummary(true));
        assertEquals(0, notifications.count());

        // Turning both filter settings off lets the same two notifications through.
        prefs.edit().putBoolean("app_ongoing_notif_filtered", false).putBoolean("app_summary_notif_filtered", false).commit();
        post("com.music", n("Song", "playing").setOngoing(true));
        post("com.mail", n("3 new", "mails").setGroup("g").setGroupSummary(true));
        assertEquals(2, notifications.count());
    }

    @Test
    public void enabledFiltersStopMatchingNotifications() {
        // Matching ignores case. The app filter "com.Blocked" stops package "com.blocked", the
        // title filter "SALE" stops "Flash sale today", and the description filter "promo" stops
        // "Big PROMO inside". The disabled filter on com.shop stops nothing, so "Order" is stored.
        filters.put(new NotificationFilter("app", "com.Blocked", true));
        filters.put(new NotificationFilter("text_title", "SALE", true));
        filters.put(new NotificationFilter("text_desc", "promo", true));
        filters.put(new NotificationFilter("app", "com.shop", false));

        post("com.blocked", n("Any", "thing"));
        post("com.shop", n("Flash sale today", "only now"));
        post("com.mail", n("News", "Big PROMO inside"));
        assertEquals(0, notifications.count());

        post("com.shop", n("Order", "shipped"));
        assertEquals(1, notifications.count());
    }

    @Test
    public void ownNotificationsSkippedExceptTestNotification() {
        // The app's own notification on the notification_rebuild channel is skipped, while one on
        // notification_test is stored.
        post(app.getPackageName(), n("Rebuilt", "copy").setChannelId("notification_rebuild"));
        assertEquals(0, notifications.count());
        post(app.getPackageName(), n("Test", "it works").setChannelId("notification_test"));
        assertEquals(1, notifications.count());
    }
}
