/*
 * Checks MainActivity's start-up paths. Without notification listener access it starts the intro
 * activity, yet its tabs still work. With access it shows its content. With the biometric lock
 * turned on in the settings it hides the content until the prompt answers, and it finishes when
 * the user cancels. tab() selects a tab, runs the main looper so the fragment swap commits, and
 * returns whatever fragment is in the container.
 */
package com.solrivex.noh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.solrivex.noh.fragments.FiltersFragment;
import com.solrivex.noh.fragments.LogsFragment;
import com.solrivex.noh.fragments.SettingsFragment;
import com.solrivex.noh.testing.NohTestRunner;
import com.solrivex.noh.testing.TestAccess;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.billing.PrefsStore;
import dagger.internal.DoubleCheck;

@RunWith(NohTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Object tab(MainActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.mainTabLayout)).getTabAt(i).select();
        // Selecting a tab posts the fragment swap; idling commits it before the lookup.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
    }

    @Test
    public void opensIntroWithoutAccessAndEachTabShowsItsFragment() {
        // "" rather than no value: NotificationManagerCompat keeps its last answer for a missing value.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // With an empty listener list the activity has no access, so it starts the intro activity
        // first.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("com.solrivex.noh.activities.IntroActivity",
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab(a, 0) instanceof LogsFragment);
        assertTrue(tab(a, 1) instanceof FiltersFragment);
        assertTrue(tab(a, 2) instanceof SettingsFragment);
        // Coming back to tab 0 checks that a fragment is shown again after leaving it, not only on
        // first load.
        assertTrue(tab(a, 0) instanceof LogsFragment);

        // Once access is granted a new activity starts no intro and shows the container.
        TestAccess.grantNotificationAccess(app);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainFragmentContainer).getVisibility());
    }

    @Test
    public void biometricLockHidesContentAndRefusalFinishes() throws Exception {
        TestAccess.grantNotificationAccess(app);
        // Uses the settings store from the app's graph, so the activity sees the flag when it
        // starts.
        PrefsStore prefs = (PrefsStore) ((DoubleCheck) ((BaseApplication) app).appComponent.prefsStoreProvider).get();
        prefs.getPlainPrefs().edit().putBoolean("app_biometric_auth_enabled", true).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lock leaves the content INVISIBLE while the prompt is pending, and the activity
        // stays open.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.mainFragmentContainer).getVisibility());
        assertFalse(a.isFinishing());

        // The system prompt answers "cancelled" through the library's own callback.
        BiometricViewModel vm = new ViewModelProvider(a).get(BiometricViewModel.class);
        // The library keeps its callback provider private, so reflection reaches the platform
        // callback the system prompt would call.
        Method provider = BiometricViewModel.class.getDeclaredMethod("getAuthenticationCallbackProvider");
        provider.setAccessible(true);
        Object callbacks = provider.invoke(vm);
        Method biometric = callbacks.getClass().getDeclaredMethod("getBiometricCallback");
        biometric.setAccessible(true);
        ((android.hardware.biometrics.BiometricPrompt.AuthenticationCallback) biometric.invoke(callbacks))
                .onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "no");
        // The error is handed on through the main looper; after idling, the user cancel has made
        // the activity finish.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
