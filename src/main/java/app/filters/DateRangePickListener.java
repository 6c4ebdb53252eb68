package app.filters;

import androidx.core.util.Pair;

import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

import app.billing.DateRange;

/**
 * Holds the sheet that was open when the date picker was shown. A new listener is made for each
 * picker. It takes the picked range: the sheet keeps both ends and checks the custom-range chip.
 */
public final class DateRangePickListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final LogsSearchBottomSheet fragment;

    public DateRangePickListener(LogsSearchBottomSheet logsSearchBottomSheet) {
        this.fragment = logsSearchBottomSheet;
    }

    @Override
    public void onPositiveButtonClick(Pair<Long, Long> selection) {
        fragment.rangeStart = selection.first;
        fragment.rangeEnd = selection.second;
        DateRange picked = new DateRange();
        picked.customStart = new Date(selection.first);
        picked.customEnd = new Date(selection.second);
        Chip chip = fragment.binding.customRangeChip;
        chip.setCheckable(true);
        chip.setChecked(true);
        chip.setText(picked.formatRange());
    }
}
