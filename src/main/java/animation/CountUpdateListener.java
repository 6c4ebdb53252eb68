/*
 * Relays each frame of a ValueAnimator to a view chosen by code. With code 1 the target is a
 * SettingsFragment, and its notification count label shows the animated value as text. Any other
 * code does nothing.
 */
package animation;

import android.animation.ValueAnimator;

import com.solrivex.noh.fragments.SettingsFragment;

/** Animator update listener; code 1 writes the animated value into the settings count label. */
public final class CountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int code;
    public final Object target;

    public CountUpdateListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (code) {
            case 1 -> ((SettingsFragment) target).binding.notificationCountTextView
                    .setText(String.valueOf(animation.getAnimatedValue()));
        }
    }
}
