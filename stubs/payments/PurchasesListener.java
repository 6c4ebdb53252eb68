// Stand-in for Play Billing's PurchasesResponseListener.
package payments;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> purchases);
}
