/*
 * Handles clicks on the logs search sheet, with the action chosen by mode. Mode 0 opens a date
 * range picker for premium users, and a DateRangePickListener stores the picked range on the
 * sheet. Mode 1 applies the sheet: it turns the checked date chip and the app chips into
 * dateRangeFilter and selectedApps, hands both to the LogsFragment, purges old notifications,
 * refreshes that fragment and closes the sheet. Any other mode removes the clicked view from the
 * app chip group.
 */
package app.filters;

import android.view.View;

import app.util.AppUtils;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.solrivex.noh.R;
import com.solrivex.noh.fragments.LogsFragment;

import app.billing.DateRange;
import app.billing.PrefsStore;
import logging.AppLogger;
import app.models.AppChip;
import app.models.AppInfo;
import app.models.NotificationObjectDescriptor;
import app.ui.PremiumDialog;

import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;

public final class FilterSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final LogsSearchBottomSheet fragment;

    public FilterSheetClickListener(LogsSearchBottomSheet logsSearchBottomSheet, int mode) {
        this.mode = mode;
        this.fragment = logsSearchBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (fragment.purchaseManager.isPremium()) {
                    Calendar calendarInstance = Calendar.getInstance();
                    // Two days ahead: the 10th gives the 12th.
                    calendarInstance.add(Calendar.DAY_OF_MONTH, 2);
                    // The validator allows only dates before the computed point, so later days are
                    // disabled in the picker.
                    CalendarConstraints constraints = new CalendarConstraints.Builder()
                            .setValidator(DateValidatorPointBackward.before(calendarInstance.getTimeInMillis()))
                            .build();
                    MaterialDatePicker picker = MaterialDatePicker.Builder.dateRangePicker()
                            .setCalendarConstraints(constraints)
                            .setTitleText(R.string.mtrl_picker_range_header_title)
                            .build();
                    DateRangePickListener pickListener = new DateRangePickListener(fragment);
                    picker.addOnPositiveButtonClickListener(pickListener);
                    picker.show(fragment.getParentFragmentManager(), fragment.getString(R.string.pick_date_range));
                    return;
                }
                // Users without premium get the purchase dialog instead of the picker.
                PremiumDialog premiumDialog = new PremiumDialog();
                premiumDialog.billingManager = fragment.purchaseManager;
                premiumDialog.show(fragment.requireActivity().getSupportFragmentManager(), fragment.getString(R.string.get_premium));
                return;
            case 1:
                // Only the single checked chip is read. If no chip matches, rangeType keeps
                // whatever value it had before.
                int checkedChipId = fragment.binding.dateTimeChipGroup.getCheckedChipId();
                if (checkedChipId == fragment.binding.todayChip.getId()) {
                    fragment.dateRangeFilter.rangeType = "today";
                } else if (checkedChipId == fragment.binding.yesterdayChip.getId()) {
                    fragment.dateRangeFilter.rangeType = "yesterday";
                } else if (checkedChipId == fragment.binding.thisWeekChip.getId()) {
                    fragment.dateRangeFilter.rangeType = "this_week";
                } else if (checkedChipId == fragment.binding.customRangeChip.getId()) {
                    DateRange dateRange = fragment.dateRangeFilter;
                    dateRange.rangeType = "custom_range";
                    // rangeStart and rangeEnd are the values the last DateRangePickListener wrote
                    // to this sheet.
                    Date start = new Date(fragment.rangeStart.longValue());
                    Date end = new Date(fragment.rangeEnd.longValue());
                    dateRange.customStart = DateRange.startOfDay(start);
                    dateRange.customEnd = DateRange.startOfDay(end);
                } else if (checkedChipId == fragment.binding.recentChip.getId()) {
                    fragment.dateRangeFilter.rangeType = "recent";
                }
                // selectedApps is rebuilt from the current chips on each apply, so apps whose
                // chips were removed drop out.
                fragment.selectedApps.apps.clear();
                for (int index = 0; index < fragment.binding.appSelectChipGroup.getChildCount(); index++) {
                    // A fresh AppInfo is built for each chip from its package name.
                    AppInfo appInfoFromPackage = AppInfo.fromPackage(fragment.requireContext(), AppUtils.toText(((AppChip) fragment.binding.appSelectChipGroup.getChildAt(index)).getPackageName()));
                    fragment.selectedApps.apps.add(appInfoFromPackage);
                }
                DateRange dateRange = fragment.dateRangeFilter;
                // searchCallback must be a LogsFragment, or the cast throws.
                LogsFragment logsFragment = (LogsFragment) fragment.searchCallback;
                // LogsFragment gets the same selectedApps object, not a copy.
                logsFragment.selectedApps = fragment.selectedApps;
                logsFragment.dateRange = dateRange;
                try {
                    PrefsStore prefsStore = logsFragment.prefsStore;
                    // 7 is used when the key is absent and also when reading the preferences
                    // throws.
                    int autoDeleteDays = 7;
                    try {
                        autoDeleteDays = prefsStore.getPlainPrefs().getInt("auto_delete_days", 7);
                    } catch (Exception ignored) {
                    }
                    // Purge notifications older than the auto-delete window
                    if (autoDeleteDays < 31) {
                        if (autoDeleteDays < 1) {
                            autoDeleteDays = 1;
                        }
                        Calendar cutoff = Calendar.getInstance();
                        // The cutoff is now minus autoDeleteDays days.
                        // A value of 7 on the 10th gives the 3rd.
                        cutoff.add(Calendar.DAY_OF_MONTH, -autoDeleteDays);
                        QueryBuilder builder = logsFragment.notificationBox.query();
                        // Every notification whose when is strictly before the cutoff is removed
                        // from the LogsFragment's box.
                        builder.less(NotificationObjectDescriptor.when, cutoff.getTimeInMillis());
                        builder.build().remove();
                    }
                } catch (Exception e) {
                    AppLogger.log(e);
                }
                // The refresh runs after the new selectedApps and dateRange are set and after the
                // purge.
                logsFragment.updateFilterChips();
                logsFragment.loadLogs();
                fragment.dismiss();
                return;
            default:
                // Removing the clicked view means its app is no longer included the next time the
                // sheet is applied in mode 1.
                fragment.binding.appSelectChipGroup.removeView(view);
                return;
        }
    }
}
