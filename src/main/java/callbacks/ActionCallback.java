package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.SettingsFragment;

/**
 * Merged callback, told apart by code: 4 formats the auto-delete slider label (extra: the slider),
 * 5 launches the review flow once the review request succeeded (extra: the ReviewManager).
 */
public final class ActionCallback implements LabelFormatter, OnCompleteListener {
    public final Object target;
    public final int code;
    public final Object extra;

    public ActionCallback(Object target, int code, Object extra) {
        this.target = target;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public String getFormattedValue(float value) {
        SettingsFragment fragment = (SettingsFragment) target;
        if (value >= ((Slider) extra).getValueTo()) {
            return fragment.getString(R.string.forever);
        }
        return ((int) value) + " " + fragment.getString(R.string.days);
    }

    @Override
    public void onComplete(Task task) {
        switch (code) {
            case 5 -> {
                if (task.isSuccessful()) {
                    ((ReviewManager) extra).launchReviewFlow(((SettingsFragment) target).requireActivity(),
                            (ReviewInfo) task.getResult());
                }
            }
        }
    }
}
