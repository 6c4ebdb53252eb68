package app.compat;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.LogsFragment;

import java.util.List;

import app.billing.PurchaseManager;
import app.filters.LogsSearchBottomSheet;
import app.filters.NotificationPermissionFragment;
import app.ui.PremiumDialog;

import payments.ProductDetails;
import payments.ProductDetailsListener;
import payments.PurchaseResult;
import payments.PurchasesListener;

/**
 * The app's merged listener, by code: 14 LogDetailsActivity's result, drop the deleted row;
 * 15 date chip change of the logs search sheet; 16 permission result of
 * NotificationPermissionFragment, refresh its chips; 17 product details for PremiumDialog, show
 * the price; 18 purchases of PurchaseManager, process each.
 */
public final class DialogActionListener implements ActivityResultCallback, ChipGroup.OnCheckedStateChangeListener, ProductDetailsListener, PurchasesListener {
    public final int code;
    public final Object target;

    public DialogActionListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (code) {
            case 14: {
                // LogDetailsActivity's result: a position handed back is the row whose log was deleted.
                LogsFragment fragment = (LogsFragment) target;
                Intent data = ((ActivityResult) result).getData();
                int position = data == null ? -1 : data.getIntExtra("position", -1);
                if (position < 0 || fragment.logsAdapter == null || position >= fragment.logsAdapter.items.size()) return;
                fragment.logsAdapter.items.remove(position);
                fragment.logsAdapter.notifyItemRemoved(position);
                fragment.binding.noDataTextView.setVisibility(fragment.logsAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            case 16:
                ((NotificationPermissionFragment) target).refreshPermissionChips();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        if (code == 15) {
            // Another date chip was checked: the custom chip goes back to its label and opens the picker again.
            LogsSearchBottomSheet sheet = (LogsSearchBottomSheet) target;
            Chip customRangeChip = sheet.binding.customRangeChip;
            if (checkedIds.contains(customRangeChip.getId())) return;
            customRangeChip.setCheckable(false);
            customRangeChip.setText(sheet.getString(R.string.custom_range));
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
