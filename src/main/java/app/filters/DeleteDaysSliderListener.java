/*
 * Gives a live preview while the auto-delete slider moves. On each change it rewrites the days
 * label and relabels the open dialog's positive button. It uses the same premium-or-at-most-7 rule
 * as the confirm step, so the button reads "save" for allowed values and "get premium" otherwise.
 */
package app.filters;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.slider.Slider;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.SettingsFragment;

import app.slider.SliderValueListener;

public final class DeleteDaysSliderListener implements SliderValueListener {
    public final SettingsFragment fragment;
    public final boolean isPremium;
    public final TextView daysLabel;

    public DeleteDaysSliderListener(SettingsFragment fragment, boolean isPremium, TextView daysLabel) {
        this.fragment = fragment;
        this.isPremium = isPremium;
        this.daysLabel = daysLabel;
    }

    @Override
    public final void onValueChanged(Object obj, float value) {
        // The cast assumes this listener is only attached to a Material Slider.
        Slider slider = (Slider) obj;
        int buttonText;
        if (isPremium || value <= 7) {
            if (value >= slider.getValueTo()) {
                daysLabel.setText(R.string.forever);
            } else {
                daysLabel.setText(((int) value) + " " + fragment.getString(R.string.days));
            }
            buttonText = R.string.save;
        } else {
            daysLabel.setText(R.string.try_premium);
            buttonText = R.string.get_premium;
        }
        // Before the fragment has created its dialog this is null, and only the label is updated.
        AlertDialog dialog = fragment.autoDeleteDialog;
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(buttonText);
        }
    }
}
