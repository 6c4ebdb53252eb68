package callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.billing.PurchaseManager;

import logging.AppLogger;

import payments.ProductDetails;
import payments.ProductDetailsListener;
import payments.PurchaseResult;

/**
 * The app's merged callback, by code, on the main thread: 6 product details, launch the billing
 * flow from the activity in extra; 7 product details, hand them to the dialog's listener in extra.
 */
public final class ActionCallback implements ProductDetailsListener {
    public final Object target;
    public final int code;
    public final Object extra;

    public ActionCallback(Object target, int code, Object extra) {
        this.target = target;
        this.code = code;
        this.extra = extra;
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
