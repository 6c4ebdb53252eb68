/*
 * Reacts to the end of billing setup: a failed setup is only logged, and a successful one starts
 * the follow-up step that code selects on the PurchaseManager held in target.
 */
package runnables;

import android.app.Activity;

import app.billing.PurchaseManager;

import logging.AppLogger;

import payments.BillingStateListener;
import payments.PurchaseResult;

/**
 * The app's merged listener, by code: 11 billing connected, query the purchases; 29 billing
 * connected, launch the purchase flow from the activity in extra.
 */
public final class BillingRunnable implements BillingStateListener {
    public final int code;
    public final Object target;
    public final Object extra;

    public BillingRunnable(int code, Object target) {
        this(target, code, null);
    }

    public BillingRunnable(Object target, int code, Object extra) {
        this.target = target;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void onBillingSetupFinished(PurchaseResult result) {
        // Any response code other than 0 counts as failure, and the debug message is logged as a
        // format string with no arguments.
        if (result.responseCode != 0) {
            AppLogger.log.debug(result.debugMessage, new Object[0]);
            return;
        }
        // Codes other than 11 and 29 do nothing; for 29 the Activity has to be supplied through
        // the three-argument constructor.
        switch (code) {
            case 11:
                ((PurchaseManager) target).queryPurchases();
                break;
            case 29:
                ((PurchaseManager) target).launchPurchaseFlow((Activity) extra);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
