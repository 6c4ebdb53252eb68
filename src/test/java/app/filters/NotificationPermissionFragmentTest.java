/*
 * Tests IntroActivity's permission screen: the colour of the notification-access chip, what the
 * done button does with and without access, the single test notification posted once access
 * exists, and the request made by the battery-optimisation chip. Each test starts with empty
 * listener access from noAccess, builds the activity through setup and idles the main looper.
 * Results are then read from Robolectric shadows of the activity, NotificationManager and
 * PowerManager.
 */
package app.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;
import com.solrivex.noh.activities.IntroActivity;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.run.NotificationFeed;
import com.solrivex.noh.services.NotificationHistoryService;
import com.solrivex.noh.testing.NohTestRunner;
import com.solrivex.noh.testing.TestAccess;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

@RunWith(NohTestRunner.class)
public class NotificationPermissionFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noAccess() {
        // NotificationManagerCompat keeps the last listener list while the setting is null
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    private ActivityController<IntroActivity> startIntro() {
        // setup() runs the activity through to resumed, and idling then runs any work it posted to
        // the main looper.
        ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private int chipColor(IntroActivity a, int id) {
        // Reads the default colour of the chip's background state list, which the tests compare
        // with blue-grey without access and green with it.
        return ((Chip) a.findViewById(id)).getChipBackgroundColor().getDefaultColor();
    }

    @Test
    public void doneWithoutAccessShowsMessageAtTopAndOpensAccessSettings() {
        IntroActivity a = startIntro().get();
        assertEquals(app.getColor(R.color.md_blue_grey_50), chipColor(a, R.id.grantNotificationButton));
        a.doneButton.performClick();
        ShadowLooper.idleMainLooper();

        ViewGroup content = a.findViewById(android.R.id.content);
        Snackbar.SnackbarLayout bar = null;
        // The Snackbar is added as a child of the content view, and the last such child found is
        // the one checked.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                bar = (Snackbar.SnackbarLayout) content.getChildAt(i);
            }
        }
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        assertEquals(app.getString(R.string.require_permissions_toast),
                ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
        // Without access, done sends the user to the listener settings and keeps the activity
        // open.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void withAccessChipIsGreenAndTestNotificationPostedOnce() {
        TestAccess.grantNotificationAccess(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        ActivityController<IntroActivity> c = startIntro();
        assertEquals(app.getColor(R.color.md_green_500), chipColor(c.get(), R.id.grantNotificationButton));
        assertEquals(1, nm.getAllNotifications().size());
        assertEquals("notification_test", nm.getAllNotifications().get(0).getChannelId());
        // the listener records it, though it is the app's own
        Box<NotificationObject> box = (Box<NotificationObject>) ((BaseApplication) app).appComponent.notificationBoxProvider.get();
        // Robolectric creates the service, which is handed a StatusBarNotification wrapping the
        // posted notification under the app's own package, so the box's first row must carry the
        // test notification's title.
        Robolectric.buildService(NotificationHistoryService.class).create().get().onNotificationPosted(
                NotificationFeed.statusBarNotification(app.getPackageName(), 0, nm.getAllNotifications().get(0)));
        assertEquals(app.getString(R.string.test_notification_title), box.getAll().get(0).title);

        manager.cancelAll();
        // Pausing and resuming after cancelAll must not post the test notification again.
        c.pause().resume();
        assertEquals(0, nm.getAllNotifications().size());
        // With access, done finishes the activity.
        c.get().doneButton.performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void batteryChipRequestsExemptionOnlyWhileOptimised() throws Exception {
        IntroActivity a = startIntro().get();
        PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Firing the exemption request requires this permission in the manifest, so leaving it out
        // would fail here.
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        Chip battery = a.findViewById(R.id.grantBatteryOptimizationButton);
        battery.performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The data URI names this app's package, in the form the settings screen expects.
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        battery.performClick();
        // getNextStartedActivity already consumed the first intent, so null here means the second
        // click, made while the app is already exempt, started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
