/*
 * Holds the views of the text filter sheet that ClickAction code 4 reads and writes.
 */
package databinding;

import android.widget.Button;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout text_filter_bottom_sheet. */
public final class TextFilterBottomSheetBinding {
    public final ConstraintLayout root;
    public final Button filterButton;
    public final RadioButton descOption;
    /**
     * Only this button is read. If it is checked the filter is a title filter; anything else,
     * including neither option checked, makes a description filter.
     */
    public final RadioButton titleOption;
    public final TextInputEditText filterText;
    /**
     * Receives the error message when the trimmed text is empty; nothing here clears it.
     */
    public final TextInputLayout filterLayout;

    public TextFilterBottomSheetBinding(ConstraintLayout root, Button filterButton, RadioButton descOption, RadioButton titleOption,
            TextInputEditText filterText, TextInputLayout filterLayout) {
        this.root = root;
        this.filterButton = filterButton;
        this.descOption = descOption;
        this.titleOption = titleOption;
        this.filterText = filterText;
        this.filterLayout = filterLayout;
    }
}
