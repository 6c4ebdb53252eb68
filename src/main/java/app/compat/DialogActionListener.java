package app.compat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.LogsFragment;

import java.util.List;

import app.filters.LogsSearchBottomSheet;

/** The app's merged listener: each code is one caller's job. */
public final class DialogActionListener implements ActivityResultCallback, ChipGroup.OnCheckedStateChangeListener {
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
                ((TextView) fragment.binding.c).setVisibility(fragment.logsAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        switch (code) {
            case 15: {
                // Another date chip was checked: the custom chip goes back to its label and opens the picker again.
                LogsSearchBottomSheet sheet = (LogsSearchBottomSheet) target;
                Chip customRangeChip = sheet.binding.customRangeChip;
                if (checkedIds.contains(customRangeChip.getId())) return;
                customRangeChip.setCheckable(false);
                customRangeChip.setText(sheet.getString(R.string.custom_range));
                return;
            }
            default:
                return;
        }
    }
}
