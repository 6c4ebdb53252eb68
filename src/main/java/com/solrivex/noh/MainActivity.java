/*
 * Builds the main screen from three parts, run in order by onCreate: tabs whose selection swaps a
 * new fragment into mainFragmentContainer through showTab, the intro screen when notification
 * access is missing, and a biometric gate. The intro is started before the lock check, so one
 * launch can show both. The lock reads its flag from the PrefsStore held by the application's
 * AppComponent. lock and showTab work on the same container view.
 */
package com.solrivex.noh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solrivex.noh.activities.IntroActivity;
import com.solrivex.noh.fragments.FiltersFragment;
import com.solrivex.noh.fragments.LogsFragment;
import com.solrivex.noh.fragments.SettingsFragment;

import app.billing.PrefsStore;
import app.util.PermissionUtils;

/**
 * The launcher: three tabs (history, filters, settings). It opens the intro while notification
 * access is missing, and asks for biometrics first when the settings switch is on.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabs = findViewById(R.id.mainTabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.tab_history));
        tabs.addTab(tabs.newTab().setText(R.string.tab_filters));
        tabs.addTab(tabs.newTab().setText(R.string.tab_settings));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only a fresh start shows tab 0. After recreation the fragment manager restores the
        // fragment it already held, and replacing it here would build a second one.
        if (savedInstanceState == null) showTab(0);

        if (!PermissionUtils.hasNotificationPermission(this)) {
            startActivity(new Intent(this, IntroActivity.class));
        }

        PrefsStore prefsStore = (PrefsStore) ((BaseApplication) getApplication()).appComponent.prefsStoreProvider.get();
        // A missing key counts as off, so the lock is opt-in.
        boolean lockOn = prefsStore.getPlainPrefs().getBoolean("app_biometric_auth_enabled", false);
        // If the flag is on but no weak biometric can be used, for example because none is
        // enrolled, the content is shown with no prompt at all.
        if (lockOn && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS) {
            lock();
        }
    }

    /** Hides the content until biometrics succeed; an error or a refusal closes the app. */
    private void lock() {
        View content = findViewById(R.id.mainFragmentContainer);
        // Only the fragment container is hidden; the tab row is not.
        content.setVisibility(View.INVISIBLE);
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        content.setVisibility(View.VISIBLE);
                    }

                    // Pressing the negative button also arrives here as an error, so declining
                    // closes the activity. A failed match only calls onAuthenticationFailed, which
                    // is not overridden, so the prompt stays open.
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        finish();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_title))
                .setNegativeButtonText(getString(R.string.biometric_negative))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build());
    }

    /** Puts the fragment of tab i (0 history, 1 filters, 2 settings) in the container. */
    private void showTab(int i) {
        // Any position other than 1 or 2 falls back to the history list. Each call makes a new
        // fragment, so no fragment state carries over between tab switches.
        Fragment fragment = i == 1 ? new FiltersFragment() : i == 2 ? new SettingsFragment() : new LogsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment).commit();
    }
}
