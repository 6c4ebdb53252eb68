/*
 * Keeps a single monthly subscription in step with the billing client. Purchases reported by the
 * client are checked, acknowledged if needed, and stored as one PremiumModel row, and premium
 * status is read back from that row plus two preference flags. billingClient is created lazily by
 * initBillingClient and shared by every billing call, so launchPurchaseFlow and queryPurchases
 * need it built first. refreshPurchases either queries at once when connected or starts a
 * connection with a runnable that holds this manager. Each public method catches its own
 * exceptions and logs them through AppLogger instead of throwing.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.solrivex.noh.R;
import com.solrivex.noh.models.PremiumModel;

import products.ProductListBuilder;

import app.models.PremiumModelDescriptor;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import payments.BillingFlow;
import payments.ClientBuilder;
import payments.ConnectionState;
import payments.PendingPurchaseOptions;
import payments.PurchasesUpdatedListener;
import payments.ProductDetails;
import payments.ProductParamsBuilder;
import payments.PurchaseResult;

import client.TaskLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ActionCallback;

import app.compat.DialogActionListener;

import runnables.BillingRunnable;

import logging.AppLogger;

import analytics.Analytics;

import listeners.AcknowledgeListener;

public final class PurchaseManager implements PurchasesUpdatedListener {
    public final Context context;
    public final PrefsStore prefs;
    public final Box<PremiumModel> database;

    public ConnectionState billingClient;

    public PurchaseManager(final Context context, final PrefsStore prefs, final Box<PremiumModel> database) {
        this.context = context;
        this.prefs = prefs;
        this.database = database;
    }

    /**
     * Upserts the one row for the subscription id. An existing row gets the latest purchase time,
     * package name and purchase.a; otherwise a new row is built from the same fields. synchronized
     * keeps two calls on this manager from both finding no row and inserting twice.
     */
    public final synchronized void syncPurchase(final Purchase purchase) {
        try {
            final QueryBuilder builder = this.database.query();
            builder.equal(PremiumModelDescriptor.sku, "noh_1month_vip", QueryBuilder.StringOrder.CASE_SENSITIVE);
            final Query query = builder.build();
            boolean isNewPurchase = true;
            PremiumModel premiumModel = (PremiumModel) query.findFirst();
            if (premiumModel != null) {
                premiumModel.date = purchase.c.optLong("purchaseTime");
                premiumModel.originalJson = purchase.a;
                premiumModel.packageName = purchase.c.optString("packageName");
                isNewPurchase = false;
            }
            else {
                premiumModel = new PremiumModel(purchase.c.optString("packageName"), "noh_1month_vip", purchase.a, purchase.c.optLong("purchaseTime"));
            }
            this.database.put(premiumModel);
            this.prefs.setPremiumFlag(true);
            // The analytics event fires only on the first insert; later syncs of the same
            // subscription update the row without an event.
            if (isNewPurchase) {
                Analytics.logEvent(this.context, "Premium_Purchased");
            }
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final void processPurchase(final Purchase purchase) {
        try {
            // A missing purchaseState reads as 1; purchases in state 4 are skipped entirely.
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                return;
            }
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
            return;
        }
        final JSONObject json = purchase.c;
        try {
            // A missing acknowledged field counts as true, so such purchases go straight to the
            // product check.
            if (!json.optBoolean("acknowledged", true)) {
                try {
                    final String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    final TaskLogger taskLogger = new TaskLogger(1, 0);
                    taskLogger.value = token;
                    // After requesting acknowledgement the method returns, so this call does not
                    // sync the purchase.
                    this.billingClient.acknowledgePurchase(taskLogger, new AcknowledgeListener(27));
                    return;
                }
                catch (Exception ex) {
                    AppLogger.logException(ex);
                    return;
                }
            }
            final ArrayList<String> list = new ArrayList<String>();
            // productIds takes precedence over a single productId; with neither, the list stays
            // empty and nothing is synced.
            if (json.has("productIds")) {
                final JSONArray optJSONArray = json.optJSONArray("productIds");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); ++i) {
                        list.add(optJSONArray.optString(i));
                    }
                }
            }
            else if (json.has("productId")) {
                list.add(json.optString("productId"));
            }
            for (final String str : list) {
                // Matching here ignores case while syncPurchase queries case-sensitively. A list
                // holding the id twice calls syncPurchase twice, and the second call only updates
                // the same row.
                if (str != null && str.equalsIgnoreCase("noh_1month_vip")) {
                    this.syncPurchase(purchase);
                }
            }
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final void initBillingClient() {
        try {
            // Built at most once; later calls reuse the client, and a failed build leaves it null.
            if (this.billingClient == null) {
                final ClientBuilder clientBuilder = new ClientBuilder(this.context);
                clientBuilder.pendingOptions = new PendingPurchaseOptions(true, false);
                clientBuilder.listener = this;
                this.billingClient = clientBuilder.build();
            }
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final void refreshPurchases() {
        this.initBillingClient();
        try {
            boolean ready = false;
            if (this.billingClient != null && this.billingClient.isReady()) {
                final ConnectionState client = this.billingClient;
                int state;
                // The connection state is read under the client's own lock; only state 2 together
                // with isReady counts as connected.
                synchronized (client.lock) {
                    state = client.connectionState;
                }
                if (state == 2) {
                    ready = true;
                }
            }
            if (ready) {
                this.queryPurchases();
                return;
            }
            this.billingClient.startConnection(new BillingRunnable(11, this));
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final boolean isPremium() {
        final long count = this.database.count();
        boolean premium = false;
        // An empty database short-circuits to false without touching preferences.
        if (count > 0L) {
            boolean flagged;
            try {
                final boolean secureFlag = this.prefs.getSecurePrefs().getInt("zff_qqoo_qwz", 0) == 5;
                // Both stores must carry their expected values. For example, a stored row with the
                // encrypted int set but an empty plain string still returns false. Any read error
                // also counts as not flagged.
                flagged = this.prefs.getPlainPrefs().getString("zff_qqoo_qwz", "").equals("00_11") && secureFlag;
            }
            catch (Exception ex) {
                flagged = false;
            }
            if (flagged) {
                final QueryBuilder builder = this.database.query();
                builder.equal(PremiumModelDescriptor.sku, "noh_1month_vip", QueryBuilder.StringOrder.CASE_SENSITIVE);
                final Query query = builder.build();
                // The final check needs a row with this exact sku, not just any row.
                if (query.findFirst() != null) {
                    premium = true;
                }
            }
        }
        return premium;
    }

    public final void launchPurchaseFlow(final Activity activity) {
        try {
            final ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder(0);
            productParamsBuilder.productType = "subs";
            productParamsBuilder.productId = "noh_1month_vip";
            final ProductDetails product = productParamsBuilder.build();
            final ArrayList<ProductDetails> list = new ArrayList<ProductDetails>();
            list.add(product);
            final ProductListBuilder productListBuilder = new ProductListBuilder();
            productListBuilder.setProductList(list);
            if (productListBuilder.productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            // Only one subscription product is requested; the activity is passed along in the
            // callback rather than used here.
            this.billingClient.queryProductDetails(new BillingFlow(productListBuilder), new ActionCallback(this, 6, activity));
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final void onPurchasesUpdated(final PurchaseResult billingResult, final List list) {
        try {
            final int responseCode = billingResult.responseCode;
            // The success toast shows once per update, before processing and even for an empty
            // list. A code of 0 with a null list falls through to the error branch and shows
            // "Payment Error: 0".
            if (responseCode == 0 && list != null) {
                Toast.makeText(this.context, this.context.getString(R.string.purchased_success), 0).show();
                for (final Purchase purchase : (List<Purchase>) list) {
                    this.processPurchase(purchase);
                }
            }
            else if (responseCode == 1) {
                Toast.makeText(this.context, this.context.getString(R.string.purchased_cancel), 0).show();
            }
            else {
                Toast.makeText(this.context, "Payment Error: " + responseCode, 0).show();
                // The client's debug message goes to the debug log only, not to the user.
                AppLogger.forest.debug(billingResult.debugMessage, new Object[0]);
            }
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    public final void queryPurchases() {
        try {
            final TaskLogger taskLogger = new TaskLogger(2, 0);
            // Only subscription purchases are queried; results arrive through the listener that
            // holds this manager.
            taskLogger.value = "subs";
            final TaskLogger params = new TaskLogger(taskLogger);
            this.billingClient.queryPurchases(params, new DialogActionListener(18, this));
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }
}
