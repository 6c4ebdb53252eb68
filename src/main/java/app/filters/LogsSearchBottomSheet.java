/*
 * Builds a bottom sheet that narrows logged notifications by date range and by app. On attach it
 * takes the notification box from the application's component. When the view is created it binds
 * the layout and restores the chip checks and app chips from dateRangeFilter and selectedApps. It
 * then fills the app autocomplete with the distinct package names found among the stored
 * notifications. Chip-group changes, custom-range clicks, the search button and app-chip close
 * icons go to listener objects that get this sheet and a numeric action code, so those actions'
 * behaviour lives in the listeners.
 */
package app.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;

import adapters.AppSuggestionAdapter;
import analytics.Analytics;
import app.billing.DateRange;
import app.billing.PurchaseManager;
import app.callbacks.LogsSearchCallback;
import app.compat.DialogActionListener;
import app.databinding.LogsSearchBottomSheetBinding;
import app.dialog.BottomSheetFragment;
import logging.AppLogger;
import app.models.AppChip;
import app.models.AppInfo;
import app.models.NotificationObjectDescriptor;
import app.state.SelectionHolder;
import io.objectbox.Box;
import io.objectbox.Property;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet for filtering logged notifications by app and date range. The filter state lives in
 * dateRangeFilter and selectedApps. Only binding is cleared in onDestroyView, so a selection survives
 * when the view is recreated.
 */
public final class LogsSearchBottomSheet extends BottomSheetFragment {

    public final LogsSearchCallback searchCallback;
    public DateRange dateRangeFilter;
    public LogsSearchBottomSheetBinding binding;
    public Box notificationBox;
    public SelectionHolder selectedApps;
    public PurchaseManager purchaseManager;

    /**
     * Epoch milliseconds of a restored custom range; set here only when the saved range type is
     * "custom_range", otherwise left as they were.
     */
    public Long rangeStart;
    public Long rangeEnd;

    public LogsSearchBottomSheet(LogsSearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logScreen(requireContext(), "LogsSearchBottomSheet");
    }

    @Override
    public final void onAttach(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // Resolved before super.onAttach so the box is ready when onCreateView queries it.
        this.notificationBox = (Box) app.appComponent.notificationBoxProvider.get();
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.logs_search_bottom_sheet, container, false);
        // missingId always holds the id being looked up, so if, say, recentChip is absent the
        // exception at the end names R.id.recentChip.
        int missingId = R.id.appSelectChipGroup;
        ChipGroup appSelectChipGroup = (ChipGroup) AppUtils.findView(root, R.id.appSelectChipGroup);
        if (appSelectChipGroup != null) {
            missingId = R.id.customRangeChip;
            Chip customRangeChip = (Chip) AppUtils.findView(root, R.id.customRangeChip);
            if (customRangeChip != null) {
                missingId = R.id.dateTimeChipGroup;
                ChipGroup dateTimeChipGroup = (ChipGroup) AppUtils.findView(root, R.id.dateTimeChipGroup);
                if (dateTimeChipGroup != null) {
                    missingId = R.id.recentChip;
                    Chip recentChip = (Chip) AppUtils.findView(root, R.id.recentChip);
                    if (recentChip != null) {
                        missingId = R.id.searchAppAutoComplete;
                        MaterialAutoCompleteTextView searchAppAutoComplete = (MaterialAutoCompleteTextView) AppUtils.findView(root,
                                R.id.searchAppAutoComplete);
                        if (searchAppAutoComplete != null) {
                            missingId = R.id.searchFilterButton;
                            Button searchFilterButton = (Button) AppUtils.findView(root, R.id.searchFilterButton);
                            if (searchFilterButton != null) {
                                missingId = R.id.thisWeekChip;
                                Chip thisWeekChip = (Chip) AppUtils.findView(root, R.id.thisWeekChip);
                                if (thisWeekChip != null) {
                                    missingId = R.id.todayChip;
                                    Chip todayChip = (Chip) AppUtils.findView(root, R.id.todayChip);
                                    if (todayChip != null) {
                                        missingId = R.id.yesterdayChip;
                                        Chip yesterdayChip = (Chip) AppUtils.findView(root, R.id.yesterdayChip);
                                        if (yesterdayChip != null) {
                                            binding = new LogsSearchBottomSheetBinding((ConstraintLayout) root,
                                                    appSelectChipGroup, customRangeChip, dateTimeChipGroup, recentChip,
                                                    searchAppAutoComplete, searchFilterButton, thisWeekChip, todayChip,
                                                    yesterdayChip);

                                            // Created only when absent, so a range chosen earlier
                                            // is kept when the view is rebuilt.
                                            if (dateRangeFilter == null) dateRangeFilter = new DateRange();
                                            if (selectedApps == null) selectedApps = new SelectionHolder(1);

                                            binding.todayChip.setText(getString(R.string.today));
                                            binding.yesterdayChip.setText(getString(R.string.yesterday_upper));
                                            binding.thisWeekChip.setText(getString(R.string.last_7_days));
                                            binding.customRangeChip.setText(getString(R.string.custom_range));
                                            binding.recentChip.setText(getString(R.string.recent));

                                            // The custom chip is checkable only while a custom
                                            // range is active; otherwise a tap does not change the
                                            // group's checked state.
                                            binding.customRangeChip.setCheckable(
                                                    dateRangeFilter.rangeType.equals("custom_range"));
                                            // An unrecognised range type leaves every date chip
                                            // unchecked.
                                            switch (dateRangeFilter.rangeType) {
                                                case "today" -> binding.todayChip.setChecked(true);
                                                case "yesterday" -> binding.yesterdayChip.setChecked(true);
                                                case "recent" -> binding.recentChip.setChecked(true);
                                                case "this_week" -> binding.thisWeekChip.setChecked(true);
                                                case "custom_range" -> {
                                                    binding.customRangeChip.setChecked(true);
                                                    // Replaces the generic "custom range" label with the
                                                    // formatted dates of the saved range.
                                                    binding.customRangeChip.setText(dateRangeFilter.formatRange());
                                                    rangeStart = dateRangeFilter.getStartDate().getTime();
                                                    rangeEnd = dateRangeFilter.getEndDate().getTime();
                                                }
                                                default -> {
                                                }
                                            }

                                            // Rebuilds the chips of apps chosen earlier. Iterating
                                            // a copy keeps the loop independent of later changes
                                            // to selectedApps.apps.
                                            for (AppInfo item : new ArrayList<>(selectedApps.apps)) addAppChip(item);

                                            List<AppInfo> apps = new ArrayList<>();
                                            try {
                                                // Runs over all stored notifications; distinct()
                                                // makes findStrings return each package name once,
                                                // and close releases the query.
                                                Query query = notificationBox.query().build();
                                                Property packageProperty = NotificationObjectDescriptor.packageName;
                                                String[] packageNames = query.property(packageProperty).distinct().findStrings();
                                                query.close();

                                                for (String packageName : packageNames) {
                                                    AppInfo appInfo = AppInfo.fromPackage(requireContext(), packageName);
                                                    apps.add(appInfo);
                                                }
                                                Collections.sort(apps);
                                            } catch (Exception e) {
                                                AppLogger.logError(e);
                                            }
                                            // With no apps, the field shows a "no notifications"
                                            // text and gets no adapter, so no suggestions appear.
                                            if (apps.isEmpty()) binding.searchAppAutoComplete
                                                    .setText(getString(R.string.no_notifications));
                                            else {
                                                AppSuggestionAdapter adapter = new AppSuggestionAdapter(requireContext(), apps);
                                                binding.searchAppAutoComplete.setAdapter(adapter);
                                                binding.searchAppAutoComplete
                                                        .setOnItemClickListener(new AppItemClickListener(this, 1));
                                            }

                                            // Check changes in the date chip group are routed to
                                            // DialogActionListener with code 15.
                                            binding.dateTimeChipGroup
                                                    .setOnCheckedStateChangeListener(new DialogActionListener(15, this));

                                            // Action 0 handles taps on the custom-range chip;
                                            // action 1 below handles the search button.
                                            binding.customRangeChip.setOnClickListener(new FilterSheetClickListener(this, 0));

                                            binding.searchFilterButton.setOnClickListener(new FilterSheetClickListener(this, 1));
                                            return binding.root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // "package:type/name" form of the missing id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adds one removable chip for an app, labelled with its label or, when that is null or empty,
     * its package name. It needs binding, so it may only run while the view exists.
     */
    public final void addAppChip(AppInfo appInfo) {
        String packageName = appInfo.packageName;
        String appName = appInfo.label != null && !appInfo.label.isEmpty() ? appInfo.label : packageName;

        AppChip chip = new AppChip(requireContext());
        chip.setPackageName(packageName);
        chip.setAppName(appName);
        chip.setText(appName);
        chip.setChipIcon(appInfo.icon);
        // Not checkable, so a tap does nothing; the close icon, handled by action 2, is the chip's
        // only control.
        chip.setCheckable(false);
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(new FilterSheetClickListener(this, 2));

        binding.appSelectChipGroup.addView(chip);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops view references; the filter fields stay so the next view can restore them.
        binding = null;
    }
}
