/*
 * Holds the views of the sheet for choosing an app filter: the root, the input layout around the
 * app auto-complete field, and the filter button, all set once by the constructor.
 */
package binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout app_filter_bottom_sheet. */
public final class AppFilterBottomSheetBinding {
    public final ConstraintLayout root;
    public final TextInputLayout appListLayout;
    public final MaterialAutoCompleteTextView filterAppAutoComplete;
    public final Button filterButton;

    public AppFilterBottomSheetBinding(ConstraintLayout root, TextInputLayout appListLayout,
            MaterialAutoCompleteTextView filterAppAutoComplete, Button filterButton) {
        this.root = root;
        this.appListLayout = appListLayout;
        this.filterAppAutoComplete = filterAppAutoComplete;
        this.filterButton = filterButton;
    }
}
