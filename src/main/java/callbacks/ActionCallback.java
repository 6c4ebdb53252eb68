package callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.SettingsFragment;

import java.util.List;

import app.billing.PurchaseManager;

import logging.AppLogger;

import payments.ProductDetails;
import payments.ProductDetailsListener;
import payments.PurchaseResult;

/**
 * Merged callback, told apart by code: 4 formats the auto-delete slider label (extra: the slider),
 * 5 launches the review flow once the review request succeeded (extra: the ReviewManager); on the
 * main thread: 6 product details, launch the billing flow from the activity in extra; 7 product
 * details, hand them to the dialog's listener in extra.
 */
public final class ActionCallback implements LabelFormatter, OnCompleteListener, ProductDetailsListener {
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

    @Override
    public void onProductDetailsResponse(PurchaseResult result, List<ProductDetails> details) {
        if (result.responseCode != 0 || details == null || details.isEmpty()) {
            AppLogger.log.debug("Product details: %s", result.debugMessage);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 6) {
                PurchaseManager manager = (PurchaseManager) target;
                manager.billingClient.launchBillingFlow((Activity) extra, details.get(0));
            } else if (code == 7) {
                ((ProductDetailsListener) extra).onProductDetailsResponse(result, details);
            }
        });
    }
}
