/*
 * Holds the views of the history's search sheet, assigned once in the constructor: the root, the
 * app auto-complete with its chip group of chosen apps, the date chip group with its recent,
 * today, yesterday, this-week and custom-range chips, and the search button.
 */
package app.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/** View binding of logs_search_bottom_sheet (the history's search sheet). */
public final class LogsSearchBottomSheetBinding {
    public final ConstraintLayout root;
    public final ChipGroup appSelectChipGroup;
    /**
     * Made checkable and given the picked range as its text once a range is chosen; set back to
     * its plain label and made non-checkable when another date chip is checked.
     */
    public final Chip customRangeChip;
    public final ChipGroup dateTimeChipGroup;
    public final Chip recentChip;
    public final MaterialAutoCompleteTextView searchAppAutoComplete;
    public final Button searchFilterButton;
    public final Chip thisWeekChip;
    public final Chip todayChip;
    public final Chip yesterdayChip;

    public LogsSearchBottomSheetBinding(ConstraintLayout root, ChipGroup appSelectChipGroup, Chip customRangeChip,
            ChipGroup dateTimeChipGroup, Chip recentChip, MaterialAutoCompleteTextView searchAppAutoComplete,
            Button searchFilterButton, Chip thisWeekChip, Chip todayChip, Chip yesterdayChip) {
        this.root = root;
        this.appSelectChipGroup = appSelectChipGroup;
        this.customRangeChip = customRangeChip;
        this.dateTimeChipGroup = dateTimeChipGroup;
        this.recentChip = recentChip;
        this.searchAppAutoComplete = searchAppAutoComplete;
        this.searchFilterButton = searchFilterButton;
        this.thisWeekChip = thisWeekChip;
        this.todayChip = todayChip;
        this.yesterdayChip = yesterdayChip;
    }
}
