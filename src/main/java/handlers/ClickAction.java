/*
 * Handles clicks for several screens in one listener: code picks the action, and target is cast to
 * the matching type. A target of the wrong type throws ClassCastException. Both filter cases save
 * a NotificationFilter to the sheet's filterBox, notify the sheet's filterCallback and then
 * dismiss the sheet.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationFilter;

import app.filters.AppFilterBottomSheet;
import app.filters.TextFilterBottomSheet;
import app.ui.AboutAppDialog;
import app.ui.PremiumDialog;

/**
 * The app's merged click listener, by code: 3 saves the app filter, 4 saves the text filter, 5 opens
 * the licences from AboutAppDialog, 6 closes PremiumDialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ClickAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 3: {
                AppFilterBottomSheet sheet = (AppFilterBottomSheet) target;
                // With no app chosen the click does nothing, and the sheet stays open.
                if (sheet.selectedApp == null) {
                    return;
                }
                sheet.filterBox.put(new NotificationFilter(NotificationFilter.TYPE_APP, sheet.selectedApp.packageName, true));
                // The callback runs before dismiss. For FiltersFragment it reloads the list, which
                // now includes the new filter.
                sheet.filterCallback.onFilterAdded();
                sheet.dismiss();
                break;
            }
            case 4: {
                TextFilterBottomSheet sheet = (TextFilterBottomSheet) target;
                // Surrounding spaces are dropped, so "  spam " is saved as "spam", and input made
                // only of spaces counts as empty.
                String text = String.valueOf(sheet.binding.filterText.getText()).trim();
                if (text.isEmpty()) {
                    sheet.binding.filterLayout.setError(sheet.getString(R.string.filter_text_empty));
                    return;
                }
                String type = sheet.binding.titleOption.isChecked() ? NotificationFilter.TYPE_TEXT_TITLE : NotificationFilter.TYPE_TEXT_DESC;
                sheet.filterBox.put(new NotificationFilter(type, text, true));
                sheet.filterCallback.onFilterAdded();
                sheet.dismiss();
                break;
            }
            case 5:
                AboutAppDialog about = (AboutAppDialog) target;
                about.startActivity(new Intent(about.requireContext(), OssLicensesMenuActivity.class));
                break;
            case 6:
                ((PremiumDialog) target).dismiss();
                break;
            // Codes not listed here, 0 to 2 among them, do nothing.
            default:
                break;
        }
    }
}
