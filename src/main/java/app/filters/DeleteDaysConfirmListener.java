/*
 * Handles the positive button of the auto-delete dialog. It reads the slider and, when the user is
 * premium or the value is at most 7, shows the chosen days (or "forever" at the slider's maximum)
 * in the settings fragment and stores the whole number under "auto_delete_days". Otherwise it asks
 * the fragment for its premium prompt. The dialog is dismissed in either case.
 */
package app.filters;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.SettingsFragment;

import app.billing.PrefsStore;

public final class DeleteDaysConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final Slider slider;
    public final boolean isPremium;

    public DeleteDaysConfirmListener(SettingsFragment fragment, Slider slider, boolean isPremium) {
        this.fragment = fragment;
        this.slider = slider;
        this.isPremium = isPremium;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        float sliderValue = slider.getValue();
        if (isPremium || sliderValue <= 7) {
            // The cast truncates toward zero, so a value of 3.6 is shown and stored as 3.
            int intVal = (int) sliderValue;
            // At the maximum the label says "forever", but the saved integer is still the slider's
            // maximum, not a separate marker.
            if (sliderValue >= slider.getValueTo()) {
                fragment.binding.autoDeleteDaysTextView.setText(R.string.forever);
            } else {
                fragment.binding.autoDeleteDaysTextView.setText(intVal + " " + fragment.getString(R.string.days));
            }
            PrefsStore store = fragment.prefsStore;
            try {
                SharedPreferences.Editor editor = store.getPlainPrefs().edit();
                editor.putInt("auto_delete_days", intVal);
                // commit writes synchronously; any exception is swallowed so the dialog is still
                // dismissed.
                editor.commit();
            } catch (Exception e) {
                // Preference write failures are ignored
            }
        } else {
            fragment.showPremiumPrompt();
        }
        dialog.dismiss();
    }
}
