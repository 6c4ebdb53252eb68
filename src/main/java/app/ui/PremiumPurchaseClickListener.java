/*
 * Handles the purchase button: for non-premium users it starts the billing client and either
 * launches the purchase flow or connects first, then dismisses the dialog in every case.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing.PurchaseManager;

import payments.ConnectionState;

import logging.AppLogger;

import runnables.BillingRunnable;

public final class PremiumPurchaseClickListener implements View.OnClickListener {
public final PremiumDialog dialog;
public final boolean isPremium;

public PremiumPurchaseClickListener(PremiumDialog dialog, boolean isPremium) {
this.dialog = dialog;
this.isPremium = isPremium;
}

@Override
public final void onClick(View view) {
PremiumDialog premiumDialog = this.dialog;
if (!this.isPremium) {
// Not premium - Initiate purchase
PurchaseManager billingManager = premiumDialog.billingManager;
FragmentActivity activity = premiumDialog.getActivity();
billingManager.initBillingClient();
try {
ConnectionState client = billingManager.billingClient;

// Ready only when the client exists, reports ready, and its connectionState, read under its lock,
// equals 2.
boolean isReady = false;
                    if (client != null && client.isReady()) {
                        ConnectionState connection = billingManager.billingClient;
                        synchronized (connection.lock) {
                            isReady = connection.connectionState == 2;
                        }
                    }
if (isReady) {
billingManager.launchPurchaseFlow(activity);
} else {
// Otherwise a connection is started with a runnable carrying the manager and activity.
billingManager.billingClient.startConnection(new BillingRunnable(billingManager, 29, activity));
}
} catch (Exception e) {
AppLogger.log(e);
}
} else {
// User is already premium
int i = PremiumDialog.NO_VALUE;
}
// Reached in both branches and after a logged exception, so the dialog closes on every click.
premiumDialog.dismiss();
}
}
