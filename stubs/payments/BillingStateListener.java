// Stand-in for Play Billing's BillingClientStateListener.
package payments;

public interface BillingStateListener {
    void onBillingSetupFinished(PurchaseResult result);

    void onBillingServiceDisconnected();
}
