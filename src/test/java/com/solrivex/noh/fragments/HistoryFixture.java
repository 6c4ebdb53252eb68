/*
 * Shared setup for the history tab tests. Construction empties the notification box, store writes
 * entries and returns their ids, open shows tab 0 of a fresh MainActivity, and titles reads what
 * the list currently shows. The fields are public so tests can inspect the box and the activity
 * after the fragment acts on them.
 */
package com.solrivex.noh.fragments;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.google.android.material.tabs.TabLayout;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.MainActivity;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.testing.TestAccess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import adapters.LogsAdapter;
import dagger.internal.DoubleCheck;
import io.objectbox.Box;

/** Stores notifications through the app's box and opens the history tab of MainActivity. */
public final class HistoryFixture {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same box instance the history fragment gets from the app's component, so entries
     * stored here appear in its list.
     */
    public final Box box = (Box) ((DoubleCheck) ((BaseApplication) app).appComponent.notificationBoxProvider).get();
    public MainActivity activity;

    public HistoryFixture() {
        // Each test class creates a new fixture per test instance, so every test starts with an
        // empty history.
        box.removeAll();
    }

    public long store(String pkg, String title, String text, long when) {
        Notification n = new NotificationCompat.Builder(app, "c").setContentTitle(title).setContentText(text)
                .setWhen(when).setSmallIcon(android.R.drawable.star_on).build();
        // The post time is set to when as well, so the list order follows the times the tests pass
        // in.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, when);
        // Returns the id that ObjectBox assigns, which tests use to look up entries and check
        // intent extras.
        return box.put(new NotificationObject(sbn, app));
    }

    public LogsFragment open() {
        TestAccess.grantNotificationAccess(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(0).select();
        idle();
        return (LogsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the rows the list shows, in order. */
    public static List<String> titles(LogsFragment f) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items rather than the box, so the result reflects search filtering
        // and row removals.
        for (NotificationObject n : ((LogsAdapter) f.binding.recyclerView.getAdapter()).items) out.add(n.title);
        return out;
    }
}
