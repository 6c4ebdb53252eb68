package app.filters;

import androidx.core.util.Pair;

import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds the sheet that was open when the date picker was shown. A new holder is made for each
 * picker. It takes the picked range: the sheet keeps both ends and checks the custom-range chip.
 */
public final class FilterSheetHolder implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final LogsSearchBottomSheet fragment;

    public FilterSheetHolder(LogsSearchBottomSheet logsSearchBottomSheet) {
        this.fragment = logsSearchBottomSheet;
    }

    @Override
    public void onPositiveButtonClick(Pair<Long, Long> selection) {
        fragment.rangeStart = selection.first;
        fragment.rangeEnd = selection.second;
        DateFormat dateFormat = DateFormat.getDateInstance();
        Chip chip = fragment.binding.customRangeChip;
        chip.setCheckable(true);
        chip.setChecked(true);
        chip.setText(dateFormat.format(new Date(selection.first)) + " - " + dateFormat.format(new Date(selection.second)));
    }
}
