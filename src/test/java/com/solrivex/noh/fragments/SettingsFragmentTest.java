/*
 * Tests of the settings tab. open builds a fresh MainActivity each time it is called, selects tab
 * 2, and clears the intents started during launch, so nextStarted returns only what the test's own
 * clicks start. Settings are read through the fragment's PrefsStore plain preferences, so the
 * tests also check the keys the fragment writes. The click and save helpers open a row's dialog
 * and press its positive button, idling the looper after each. resolve registers a handler
 * activity for an intent so the package manager can resolve the mail and web links before the
 * fragment tries to start them.
 */
package com.solrivex.noh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.solrivex.noh.MainActivity;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.testing.NohTestRunner;
import com.solrivex.noh.testing.TestAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.ui.AboutAppDialog;
import app.ui.PremiumDialog;

@RunWith(NohTestRunner.class)
public class SettingsFragmentTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Access is granted before every test so MainActivity shows the tabs.
        TestAccess.grantNotificationAccess(app);
    }

    private void open() {
        // The controller is kept so a test can pause and resume the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        shadowOf(app).clearNextStartedActivities();
    }

    private SharedPreferences prefs() {
        // The plain preferences hold the keys that the switches and dialogs write.
        return fragment.prefsStore.getPlainPrefs();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private AlertDialog click(View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown through the main looper, so the helper idles before taking the
        // latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void save(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "handler.app";
        info.activityInfo.name = "handler.app.Main";
        // A made-up handler package and activity are enough for the package manager to report a
        // match for this intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void switchesStoreAndShowTheirKeysAndBiometricRowNeedsBiometrics() {
        open();
        // The biometric row is visible at first; below, it is hidden once the shadow reports that
        // biometrics cannot authenticate.
        assertEquals(View.VISIBLE, fragment.binding.biometricAuthLayout.getVisibility());
        // One click on each switch turns biometric auth on and the other three settings off. Each
        // key is then read with the opposite default, so a missing key fails the assertion.
        fragment.binding.biometricAuthSwitch.performClick();
        fragment.binding.ongoingFilteredSwitch.performClick();
        fragment.binding.summaryFilteredSwitch.performClick();
        fragment.binding.notificationHistorySwitch.performClick();
        assertTrue(prefs().getBoolean("app_biometric_auth_enabled", false));
        assertFalse(prefs().getBoolean("app_ongoing_notif_filtered", true));
        assertFalse(prefs().getBoolean("app_summary_notif_filtered", true));
        assertFalse(prefs().getBoolean("app_notif_history_enabled", true));

        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // Biometrics are made unavailable before reopening, so the new fragment hides the row.
        biometrics.setCanAuthenticate(false);
        open();
        // The row is hidden, yet every switch is restored from the stored values.
        assertEquals(View.GONE, fragment.binding.biometricAuthLayout.getVisibility());
        assertTrue(fragment.binding.biometricAuthSwitch.isChecked());
        assertFalse(fragment.binding.ongoingFilteredSwitch.isChecked());
        assertFalse(fragment.binding.summaryFilteredSwitch.isChecked());
        assertFalse(fragment.binding.notificationHistorySwitch.isChecked());

        // without access, turning history on stores it and opens the access settings
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // Clears any intent started earlier, so the next assertion sees only the one started by
        // this switch.
        shadowOf(app).clearNextStartedActivities();
        // With access revoked by the empty listener setting above, turning history on stores true
        // and starts the notification listener settings screen.
        fragment.binding.notificationHistorySwitch.performClick();
        assertTrue(prefs().getBoolean("app_notif_history_enabled", false));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
        // back on the screen before access is granted: shown unchecked, the choice stays stored
        controller.pause().resume();
        // After pause and resume without access, the switch shows unchecked while the stored value
        // stays true.
        assertFalse(fragment.binding.notificationHistorySwitch.isChecked());
        assertTrue(prefs().getBoolean("app_notif_history_enabled", false));
    }

    @Test
    public void countShowsTheNumberStoredAndDeleteAllEmptiesTheBox() {
        open();
        // Twelve entries with distinct ids and post times are stored through the fragment's own
        // box.
        for (int i = 0; i < 12; i++) {
            Notification n = new Notification.Builder(app, "c").setContentTitle("t" + i).build();
            fragment.notificationBox.put(new NotificationObject(new StatusBarNotification("some.app", "some.app", i,
                    null, 0, 0, n, Process.myUserHandle(), null, 1000L + i), app));
        }
        // The activity is reopened so the count is computed from the now-filled box, and the
        // looper clock is advanced two seconds before the count text is read.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("12", fragment.binding.notificationCountTextView.getText().toString());

        // The delete-all row asks for confirmation; confirming empties the box and resets the
        // shown count to "0".
        AlertDialog confirm = click(fragment.binding.deleteAllLogsLayout);
        save(confirm);
        assertEquals(0, fragment.notificationBox.count());
        assertEquals("0", fragment.binding.notificationCountTextView.getText().toString());
    }

    @Test
    public void autoDeleteStoresDaysAndKeepsFreeUsersAtSeven() throws Exception {
        open();
        AlertDialog dialog = click(fragment.binding.autoDeleteAfterLayout);
        Slider slider = dialog.findViewById(R.id.autoDeleteSlider);
        // The slider's label formatter sits in a private field of its superclass and is read by
        // reflection; value 31 is formatted as the "forever" string.
        Field formatter = Slider.class.getSuperclass().getDeclaredField("formatter");
        formatter.setAccessible(true);
        assertEquals(fragment.getString(R.string.forever), ((LabelFormatter) formatter.get(slider)).getFormattedValue(31));
        // Five days is within the free range, so it is saved and shown as "5 days".
        slider.setValue(5);
        save(dialog);
        assertEquals(5, prefs().getInt("auto_delete_days", 0));
        assertEquals("5 " + fragment.getString(R.string.days), fragment.binding.autoDeleteDaysTextView.getText().toString());

        dialog = click(fragment.binding.autoDeleteAfterLayout);
        slider = dialog.findViewById(R.id.autoDeleteSlider);
        // Ten days is over the free limit: the dialog shows the try-premium hint, saving keeps the
        // stored 5 and opens the premium dialog.
        slider.setValue(10);
        TextView label = dialog.findViewById(R.id.autoDeletePremiumText);
        assertEquals(fragment.getString(R.string.try_premium), label.getText().toString());
        save(dialog);
        assertEquals(5, prefs().getInt("auto_delete_days", 0));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(fragment.getString(R.string.get_premium)) instanceof PremiumDialog);

        // A value of 20 written directly to the preferences is lowered to 7 when a free user
        // reopens settings, both on screen and in the stored value.
        prefs().edit().putInt("auto_delete_days", 20).commit();
        open();
        assertEquals("7 " + fragment.getString(R.string.days), fragment.binding.autoDeleteDaysTextView.getText().toString());
        assertEquals(7, prefs().getInt("auto_delete_days", 0));
    }

    @Test
    public void rateAsksReviewFirstThenOpensTheStoreListing() {
        open();
        // The first tap stores app_rate_given and starts no activity.
        fragment.binding.rateAppLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("app_rate_given", false));
        assertNull(nextStarted());

        // The second tap opens the store listing for this app's package.
        fragment.binding.rateAppLayout.performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), nextStarted().getData());
    }

    @Test
    public void contactTermsPrivacyAboutAndPremiumOpenTheirTargets() {
        // Handlers are registered before open so the intents resolve when the rows are clicked.
        resolve(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/terms")));
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy")));
        open();
        fragment.binding.contactUsLayout.performClick();
        // The mail intent is wrapped in a chooser; its body carries the OS API level and the
        // install version name and code.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("OS API Level"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Install Version Name: 1.1.11\n Install Version Code: 21"));

        // The terms and privacy rows each start a view intent for their own address.
        fragment.binding.termsOfUseLayout.performClick();
        assertEquals("https://vendor.example/terms", nextStarted().getDataString());
        fragment.binding.privacyPolicyLayout.performClick();
        assertEquals("https://vendor.example/privacy", nextStarted().getDataString());

        // The about and premium rows show their dialogs under the tags about and get_premium.
        fragment.binding.aboutAppLayout.performClick();
        fragment.binding.getPremiumLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(fragment.getString(R.string.about)) instanceof AboutAppDialog);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(fragment.getString(R.string.get_premium)) instanceof PremiumDialog);
    }
}
