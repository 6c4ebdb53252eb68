// Stand-in for Play Billing's BillingClient.Builder.
package payments;

import android.content.Context;

public final class ClientBuilder {
    public final Context context;
    public PendingPurchaseOptions pendingOptions;
    public PurchasesUpdatedListener listener;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /**
     * The stub ignores pendingOptions, while Play Billing's build() requires pending purchases to
     * be enabled.
     */
    public ConnectionState build() {
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new ConnectionState(context, listener);
    }
}
