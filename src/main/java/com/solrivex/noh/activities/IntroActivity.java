/*
 * Shows an AppIntro with a single NotificationPermissionFragment slide and closes itself when Done
 * is pressed.
 */
package com.solrivex.noh.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.filters.NotificationPermissionFragment;

import com.github.appintro.AppIntro;

/** Intro shown while notification access is missing: one slide asking for it. */
public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide is added only when there is no saved state, so a recreated intro does not get
        // it a second time.
        if (savedInstanceState == null) {
            addSlide(new NotificationPermissionFragment());
        }
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Closing returns to the activity that started the intro.
        finish();
    }
}
