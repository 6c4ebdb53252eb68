// Stand-in for Play Billing's PurchasesUpdatedListener.
package payments;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(PurchaseResult result, List<Purchase> purchases);
}
