// Stand-in for Play Billing's BillingClient: connects, finds no purchases, and a purchase flow ends unpaid (USER_CANCELED).
package payments;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import client.TaskLogger;

public final class ConnectionState {
    /** Purchases the store answers with: only a test's own call adds any. */
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static String testPrice;

    public final Object lock = new Object();
    /** 0 disconnected, 2 connected. */
    public int connectionState;
    public final Context context;
    public final PurchasesUpdatedListener listener;

    ConnectionState(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests: the store answers with this purchase from now on. */
    public static void addTestPurchase(Purchase purchase) {
        synchronized (testPurchases) {
            testPurchases.add(purchase);
        }
    }

    /** For tests: the price the store gives for every product (none by default). */
    public static void setTestPrice(String price) {
        testPrice = price;
    }

    /** For tests: forget the purchases and price set above. */
    public static void clearTestData() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
        testPrice = null;
    }

    public boolean isReady() {
        synchronized (lock) {
            return connectionState == 2;
        }
    }

    public void startConnection(BillingStateListener listener) {
        synchronized (lock) {
            connectionState = 2;
        }
        listener.onBillingSetupFinished(new PurchaseResult(0, ""));
    }

    private PurchaseResult answer() {
        return isReady() ? new PurchaseResult(0, "") : new PurchaseResult(-1, "Service disconnected.");
    }

    public void queryPurchases(TaskLogger params, PurchasesListener listener) {
        PurchaseResult result = answer();
        List<Purchase> purchases = new ArrayList<>();
        if (result.responseCode == 0) {
            synchronized (testPurchases) {
                purchases.addAll(testPurchases);
            }
        }
        listener.onQueryPurchasesResponse(result, purchases);
    }

    public void queryProductDetails(BillingFlow params, ProductDetailsListener listener) {
        PurchaseResult result = answer();
        List<ProductDetails> details = new ArrayList<>();
        if (result.responseCode == 0) {
            for (ProductDetails product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType, testPrice));
            }
        }
        listener.onProductDetailsResponse(result, details);
    }

    /** No payment can be made here: the flow ends as if the user cancelled it. */
    public PurchaseResult launchBillingFlow(Activity activity, ProductDetails product) {
        PurchaseResult result = answer();
        if (result.responseCode == 0) {
            this.listener.onPurchasesUpdated(new PurchaseResult(1, "User canceled."), null);
        }
        return result;
    }

    public void acknowledgePurchase(TaskLogger params, AcknowledgeResponseListener listener) {
        PurchaseResult result = answer();
        if (result.responseCode == 0) {
            synchronized (testPurchases) {
                for (Purchase purchase : testPurchases) {
                    if (params.value.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                        try {
                            purchase.c.put("acknowledged", true);
                        } catch (org.json.JSONException ignored) {
                        }
                    }
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(result);
    }
}
