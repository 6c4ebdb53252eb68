/*
 * Fragment that holds the shared stores, object boxes and purchase manager, and can show the
 * premium dialog. onAttach fetches all five dependencies from the application's component before
 * super.onAttach. The lifecycle runs onAttach before onCreate, so purchaseManager is set when
 * onCreate asks it to refresh purchases.
 */
package app.filters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;

import app.billing.PrefsStore;
import app.billing.PurchaseManager;
import di.AppComponent;
import app.models.ModelHolder;
import app.ui.PremiumDialog;

public class ProFeatureFragment extends Fragment {
    public PrefsStore prefsStore;
    public ModelHolder modelHolder;
    public io.objectbox.Box notificationBox;
    public io.objectbox.Box filterBox;
    public PurchaseManager purchaseManager;

    @Override
    public final void onAttach(Context context) {
        AppComponent comp = ((BaseApplication) context.getApplicationContext()).appComponent;
        this.prefsStore = (PrefsStore) comp.prefsStoreProvider.get();
        this.modelHolder = (ModelHolder) comp.modelHolderProvider.get();
        this.notificationBox = (io.objectbox.Box) comp.notificationBoxProvider.get();
        this.filterBox = (io.objectbox.Box) comp.filterBoxProvider.get();
        this.purchaseManager = (PurchaseManager) comp.purchaseManagerProvider.get();
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.purchaseManager.refreshPurchases();
    }

    /**
     * The dialog is shown on the activity's fragment manager rather than this fragment's, and its
     * billing manager is set before show.
     */
    public final void showPremiumPrompt() {
        PremiumDialog premiumDialog = new PremiumDialog();
        premiumDialog.billingManager = this.purchaseManager;
        premiumDialog.show(requireActivity().getSupportFragmentManager(), getString(R.string.get_premium));
    }
}
