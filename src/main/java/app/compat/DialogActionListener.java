package app.compat;

import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.billing.PurchaseManager;
import app.filters.NotificationPermissionFragment;
import app.ui.PremiumDialog;

import com.solrivex.noh.R;

import payments.ProductDetails;
import payments.ProductDetailsListener;
import payments.PurchaseResult;
import payments.PurchasesListener;

/**
 * The app's merged listener, by code: 16 permission result of NotificationPermissionFragment,
 * refresh its chips; 17 product details for PremiumDialog, show the price;
 * 18 purchases of PurchaseManager, process each.
 */
public final class DialogActionListener implements ActivityResultCallback, ProductDetailsListener, PurchasesListener {
    public final int code;
    public final Object target;

    public DialogActionListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        if (code == 16) {
            ((NotificationPermissionFragment) target).refreshPermissionChips();
        }
    }

    @Override
    public void onProductDetailsResponse(PurchaseResult result, List<ProductDetails> details) {
        if (code == 17) {
            PremiumDialog dialog = (PremiumDialog) target;
            if (dialog.binding != null && !details.isEmpty() && details.get(0).formattedPrice != null) {
                dialog.binding.premiumCostDetails.setText(dialog.getString(R.string.premium_price, details.get(0).formattedPrice));
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(PurchaseResult result, List<Purchase> purchases) {
        if (code == 18 && result.responseCode == 0) {
            for (Purchase purchase : purchases) {
                ((PurchaseManager) target).processPurchase(purchase);
            }
        }
    }
}
