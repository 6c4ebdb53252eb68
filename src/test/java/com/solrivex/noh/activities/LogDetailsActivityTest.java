/*
 * Opens LogDetailsActivity on a stored notification row and checks what each action row does: the
 * settings intents, share, rebuild, add to filter and delete, and what happens for an id with no
 * row. store() builds a notification on channel chats from com.example.chat and puts it in the
 * app's notification box, returning the new id. open() starts the activity with that id as logId
 * and with position 3, which the delete test expects back in the result.
 */
package com.solrivex.noh.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.testing.NohTestRunner;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(NohTestRunner.class)
public class LogDetailsActivityTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final Box notifications = (Box) app.appComponent.notificationBoxProvider.get();
    private final Box filters = (Box) app.appComponent.filterBoxProvider.get();

    /**
     * Each call puts a new row, so a test that opens twice gets two rows for the same package.
     */
    private long store() {
        Notification n = new NotificationCompat.Builder(app, "chats")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Hi").setContentText("See you").build();
        // Notification id 7, no tag and post time 1000; the chats channel set on the builder is
        // what the channel settings intent must carry.
        return notifications.put(new NotificationObject(new StatusBarNotification("com.example.chat",
                "com.example.chat", 7, null, 1000, 0, n, Process.myUserHandle(), null, 1_000L), app));
    }

    private LogDetailsActivity open(long id) {
        // position is passed in only so a delete can hand it back in the result.
        Intent intent = new Intent(app, LogDetailsActivity.class).putExtra("logId", id).putExtra("position", 3);
        return Robolectric.buildActivity(LogDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLogAndOpensSettingsAndShare() {
        LogDetailsActivity a = open(store());
        assertEquals("Hi", text(a, R.id.notificationTitleText));
        assertEquals("See you", text(a, R.id.notificationDescriptionText));
        // The header starts with the package and a bullet separator; the time after it is not
        // compared.
        assertTrue(text(a, R.id.appNameAndTimeText).startsWith("com.example.chat • "));

        a.findViewById(R.id.openAppSettingsLayout).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // App settings open for the row's package through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.chat", started.getDataString());

        a.findViewById(R.id.openNotificationSettingsLayout).performClick();
        started = shadowOf(a).getNextStartedActivity();
        // Channel settings carry both the package and the channel id stored with the row.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals("com.example.chat", started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals("chats", started.getStringExtra(Settings.EXTRA_CHANNEL_ID));

        a.findViewById(R.id.shareNotificationLayout).performClick();
        started = shadowOf(a).getNextStartedActivity();
        // Sharing wraps the send intent in a chooser; its text is package, title and text
        // separated by blank lines.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat\n\nHi\n\nSee you", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rebuildPostsOnTheRebuildChannel() {
        open(store()).findViewById(R.id.rebuildNotificationLayout).performClick();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Rebuild posts a notification with id 0 on the notification_rebuild channel, carrying the
        // stored title.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("notification_rebuild", posted.getChannelId());
        assertEquals("Hi", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void addToFilterStoresTheAppOnceAndFreeUsersStopAtFive() {
        LogDetailsActivity a = open(store());
        View add = a.findViewById(R.id.addIgnoreListLayout);
        // The row shows while the app is not yet filtered.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The click stores one filter whose value is the package, and it hides the row.
        NotificationFilter row = (NotificationFilter) filters.getAll().get(0);
        assertEquals("com.example.chat", row.value);
        assertEquals(View.GONE, add.getVisibility());
        // Already filtered: hidden when opened again.
        assertEquals(View.GONE, open(store()).findViewById(R.id.addIgnoreListLayout).getVisibility());

        // Clears the filters and adds five text filters for other words. The app itself is not
        // filtered, yet the row stays hidden because five is the limit the test sets for free
        // users.
        filters.removeAll();
        for (int i = 0; i < 5; i++) {
            filters.put(new NotificationFilter("text", "w" + i, true));
        }
        assertEquals(View.GONE, open(store()).findViewById(R.id.addIgnoreListLayout).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesTheRowAndReturnsThePosition() {
        long id = store();
        LogDetailsActivity a = open(id);
        a.findViewById(R.id.deleteNotificationLayout).performClick();
        // Delete asks for confirmation first; the row is removed only once the positive button is
        // pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button so the delete and finish have happened before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertNull(notifications.get(id));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is RESULT_OK with the same position 3 that was passed in.
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("position", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownIdToastsAndFinishes() {
        // No row has this id, so the activity shows a toast and finishes instead of showing its
        // screen.
        LogDetailsActivity a = open(12345L);
        assertEquals("Notification not found", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
