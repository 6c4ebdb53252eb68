/*
 * Click handler for the filters screen, chosen by mode. Mode 0 toggles the floating action menu,
 * mode 1 opens the text filter sheet, and any other mode opens the app filter sheet. Both sheets
 * get the FiltersFragment as filterCallback and close the menu first. When the purchase check
 * fails, showPremiumPrompt runs instead.
 */
package app.filters;

import android.view.View;

import com.solrivex.noh.R;
import com.solrivex.noh.fragments.FiltersFragment;

public final class FiltersClickListener implements View.OnClickListener {
    public final int mode;
    public final FiltersFragment fragment;

    public FiltersClickListener(FiltersFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The menu counts as open only when both FABs are shown. In every other state both
                // FABs and both labels are shown.
                if (fragment.binding.appFilterFab.isShown() && fragment.binding.textFilterFab.isShown()) {
                    fragment.hideFabMenu();
                } else {
                    fragment.binding.textFilterFab.show();
                    fragment.binding.textFilterLabel.setVisibility(View.VISIBLE);
                    fragment.binding.appFilterFab.show();
                    fragment.binding.appFilterLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 1: {
                // Text filters have no free allowance and always require premium.
                if (!fragment.purchaseManager.isPremium()) {
                    fragment.showPremiumPrompt();
                } else {
                    fragment.hideFabMenu();
                    TextFilterBottomSheet textFilterBottomSheet = new TextFilterBottomSheet();
                    textFilterBottomSheet.filterCallback = fragment;
                    textFilterBottomSheet.show(fragment.getParentFragmentManager(), fragment.getString(R.string.text_filter));
                }
                break;
            }
            default: {
                // Free users may add app filters until they have five
                boolean limitReached = true;
                if (fragment.purchaseManager.isPremium()) {
                    limitReached = false;
                } else {
                    // count() covers every entity in the filter box, whatever its type. With 4
                    // stored the sheet opens; with 5 the premium prompt is shown.
                    long filterCount = fragment.filterBox.count();
                    if (filterCount < 5) {
                        limitReached = false;
                    }
                }
                if (limitReached) {
                    fragment.showPremiumPrompt();
                } else {
                    fragment.hideFabMenu();
                    AppFilterBottomSheet appFilterBottomSheet = new AppFilterBottomSheet();
                    // The sheet reports back through filterCallback, so it must be set before the
                    // sheet is shown.
                    appFilterBottomSheet.filterCallback = fragment;
                    appFilterBottomSheet.show(fragment.getParentFragmentManager(), fragment.getString(R.string.app_filter));
                }
                break;
            }
        }
    }
}
