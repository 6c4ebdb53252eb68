/*
 * Shows stored notification logs in a list filtered by a date range, a set of selected apps and a
 * search text, with chips above the list that summarise the active filters. onCreateView binds the
 * views, wires the search, swipe, filter and result listeners, then calls updateFilterChips and
 * loadLogs once. loadLogs turns the shared fields dateRange, selectedApps and searchQuery into one
 * ObjectBox query and installs a new adapter each time. The search sheet is handed the same
 * SelectionHolder and DateRange objects, so whatever it changes on them is what the next loadLogs
 * and updateFilterChips read. binding is cleared in onDestroyView, so any method that touches it
 * must run while the view exists.
 */
package com.solrivex.noh.fragments;

import app.compat.DialogActionListener;

import app.filters.SwipeDeleteCallback;
import app.filters.LogsClickListener;
import app.filters.LogsSearchBottomSheet;
import app.filters.ProFeatureFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.filters.SearchTextWatcher;
import databinding.FragmentLogsBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.solrivex.noh.R;
import com.solrivex.noh.activities.LogDetailsActivity;
import com.solrivex.noh.models.NotificationObject;

import app.billing.DateRange;

import app.callbacks.LogsSearchCallback;
import callbacks.LogItemClickListener;

import app.models.AppChip;
import app.models.AppInfo;
import app.models.NotificationObjectDescriptor;

import logging.AppLogger;

import io.objectbox.Property;

import io.objectbox.query.PropertyQueryCondition;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

import app.state.SelectionHolder;

import adapters.LogsAdapter;

public class LogsFragment extends ProFeatureFragment
        implements LogsSearchCallback, LogItemClickListener {

    /**
     * Holds the bound views; it is null before onCreateView finishes and after onDestroyView, and
     * every method that uses it depends on it being set.
     */
    public FragmentLogsBinding binding;
    public SelectionHolder selectedApps;
    public DateRange dateRange;
    public LogsAdapter logsAdapter;
    /**
     * An empty string means no text filter; it must never be null because loadLogs and the
     * fallback check both call isEmpty on it.
     */
    public String searchQuery = "";

    /**
     * Registered in onCreateView and used by onLogItemClick, so item taps only work after the view
     * has been created.
     */
    public ActivityResultLauncher activityLauncher;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_logs, container, false);

        // Bind the layout's views, failing on the first one that is missing
        int missingId = R.id.filterCardView;
        // missingId is updated before each lookup, so if a lookup returns null the thrown message
        // names the view that was missing.
        CardView filterCardView = (CardView) AppUtils.findView(root, R.id.filterCardView);
        if (filterCardView != null) {
            missingId = R.id.logsNoDataTextView;
            TextView noDataTextView = (TextView) AppUtils.findView(root, R.id.logsNoDataTextView);
            if (noDataTextView != null) {
                missingId = R.id.logsRecyclerView;
                RecyclerView recyclerView = (RecyclerView) AppUtils.findView(root, R.id.logsRecyclerView);
                if (recyclerView != null) {
                    missingId = R.id.searchAndFilterView;
                    LinearLayout searchAndFilterView = (LinearLayout) AppUtils.findView(root, R.id.searchAndFilterView);
                    if (searchAndFilterView != null) {
                        missingId = R.id.searchEditText;
                        TextInputEditText searchEditText = (TextInputEditText) AppUtils.findView(root, R.id.searchEditText);
                        if (searchEditText != null) {
                            missingId = R.id.searchFilterChipGroup;
                            ChipGroup filterChipGroup = (ChipGroup) AppUtils.findView(root, R.id.searchFilterChipGroup);
                            if (filterChipGroup != null) {
                                // The cast assumes the layout's root element is a
                                // ConstraintLayout.
                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                binding = new FragmentLogsBinding(rootLayout, filterCardView, noDataTextView, recyclerView,
                                        searchAndFilterView, searchEditText, filterChipGroup);
                                // Filter state is rebuilt each time the view is created, so
                                // filters reset when the view is recreated.
                                selectedApps = new SelectionHolder(1);
                                dateRange = new DateRange();

                                // Setup RecyclerView
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                binding.recyclerView.setLayoutManager(layoutManager);
                                binding.recyclerView.setHasFixedSize(true);

                                // Results from LogDetailsActivity are delivered to
                                // DialogActionListener with code 14.
                                activityLauncher =
                                        registerForActivityResult(
                                                new ActivityResultContracts.StartActivityForResult(),
                                                new DialogActionListener(14, this));

                                // Attach the item touch helper to the list
                                SwipeDeleteCallback helper = new SwipeDeleteCallback(this, 1);
                                // Swiping a row is handled by SwipeDeleteCallback, which is given
                                // this fragment.
                                new ItemTouchHelper(helper).attachToRecyclerView(binding.recyclerView);

                                // Setup search functionality
                                binding.searchEditText.addTextChangedListener(new SearchTextWatcher(2, this));

                                // Setup filter card view
                                binding.filterCardView.setOnClickListener(new LogsClickListener(this, 3));

                                // Update filter chips
                                updateFilterChips();

                                // Load logs with default filters
                                loadLogs();

                                // Only reached when every lookup above found its view.
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name for the error message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Loads logs based on current filters
     */
    public final void loadLogs() {
        List notifications;

        try {
            // Start building the query conditions
            Property field = NotificationObjectDescriptor.when;
            // Keeps rows whose when timestamp lies within the range, both ends inclusive, compared
            // as epoch milliseconds.
            QueryCondition combinedCondition = field.greaterOrEqual(dateRange.getStartDate().getTime());
            QueryCondition endTimestamp = field.lessOrEqual(dateRange.getEndDate().getTime());
            combinedCondition = combinedCondition.and(endTimestamp);

            // Add app package filter if apps are selected
            if (!selectedApps.apps.isEmpty()) {
                // Added only when at least one app is selected; an empty selection means all apps.
                PropertyQueryCondition packageCondition = buildAppFilter();
                combinedCondition = combinedCondition.and(packageCondition);
            }

            // Add search query filter if not empty
            if (!searchQuery.isEmpty()) {
                // Both tests are case insensitive substring matches, so "pay" finds a title
                // "Payment" or a text "repay"; the two are OR-ed together first so the whole group
                // is AND-ed with the date and app conditions.
                QueryCondition titleQuery = NotificationObjectDescriptor.title.contains(searchQuery, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                QueryCondition contentQuery = NotificationObjectDescriptor.text.contains(searchQuery, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                QueryCondition ormGroup = titleQuery.or(contentQuery);
                combinedCondition = combinedCondition.and(ormGroup);
            }

            QueryBuilder builder = notificationBox.query(combinedCondition);
            // Newest first, so the cap below keeps the latest matches.
            builder.order(field, QueryBuilder.DESCENDING);
            Query query = builder.build();
            // Offset 0 and limit 200: at most the 200 newest matching logs are shown, and older
            // ones are dropped.
            notifications = query.find(0, 200L);
            query.close();

            // Fall back to the latest entries when the recent range yields too few results
            if (dateRange.rangeType.equals("recent")
                    && notifications.size() < 30L
                    && selectedApps.apps.isEmpty()
                    && searchQuery.isEmpty()) {

                // A query with no condition, so it scans every stored log regardless of date.
                QueryBuilder fallbackBuilder = notificationBox.query();
                fallbackBuilder.order(field, QueryBuilder.DESCENDING);
                query = fallbackBuilder.build();
                notifications = query.find(0, 30L);
                query.close();
            }
        } catch (Exception e) {
            // Any failure while building or running the query is logged and shown as an empty
            // list, which also reveals the no-data text.
            AppLogger.log(e);
            notifications = new ArrayList<>();
        }

        // A new adapter replaces the old one on every load, so the list starts again from the top.
        logsAdapter = new LogsAdapter(getContext(), notifications, this);
        binding.recyclerView.setAdapter(logsAdapter);

        // Show "No data" message if needed
        binding.noDataTextView.setVisibility(notifications.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a filter for app packages
     */
    public final PropertyQueryCondition buildAppFilter() {
        PropertyQueryCondition packageCondition;

        // Get package names from selected apps
        String[] packages = new String[selectedApps.apps.size()];
        // Order follows the selection's own iteration order; only the package names are used.
        AppInfo[] appArray = selectedApps.apps.toArray(new AppInfo[0]);

        // For two selected apps, packages holds their two package names and oneOf matches either
        // one exactly, with case counted.
        for (int i = 0; i < appArray.length; i++) {
            packages[i] = appArray[i].packageName;
        }

        // Create condition for multiple packages
        packageCondition = NotificationObjectDescriptor.packageName.oneOf(packages, QueryBuilder.StringOrder.CASE_SENSITIVE);

        return packageCondition;
    }

    /**
     * Shows the search and filter bottom sheet
     */
    public final void showSearchSheet() {
        // The sheet shares this fragment's filter objects rather than copies, and receives the
        // fragment as its callback.
        LogsSearchBottomSheet bottomSheet = new LogsSearchBottomSheet(this);
        bottomSheet.selectedApps = this.selectedApps;
        bottomSheet.dateRangeFilter = this.dateRange;
        bottomSheet.purchaseManager = this.purchaseManager;
        // The search_notifications string is used as the fragment manager tag.
        bottomSheet.show(requireActivity().getSupportFragmentManager(), getString(R.string.search_notifications));
    }

    /**
     * Updates filter chips based on current filters
     */
    public final void updateFilterChips() {
        // Chips are rebuilt from scratch on every call so repeated updates don't add duplicates.
        binding.filterChipGroup.removeAllViews();

        // Add date range chip
        String rangeText = "";

        // Set the range text based on preset or custom date range
        switch (dateRange.rangeType) {
            // A rangeType that matches none of these cases leaves rangeText empty, and no date
            // chip is added.
            case "today":
                rangeText = getString(R.string.today);
                break;
            case "yesterday":
                rangeText = getString(R.string.yesterday_upper);
                break;
            case "this_week":
                rangeText = getString(R.string.last_7_days);
                break;
            case "recent":
                rangeText = getString(R.string.recent);
                break;
            case "custom_range":
                // Only the custom range shows actual dates; the other cases use fixed labels.
                rangeText = dateRange.formatRange();
                break;
        }

        // Only display the date range chip if it has a valid range
        if (!rangeText.isEmpty()) {
            Chip rangeTextChip = new Chip(requireContext(), null);
            rangeTextChip.setText(rangeText);
            rangeTextChip.setChipIconResource(R.drawable.ic_baseline_access_time_24);
            rangeTextChip.setCheckable(false);

            // Each kind of chip gets a LogsClickListener with its own code: 0 for the date chip, 1
            // for the multi-app chip, 2 for a single app chip, and 3 for the filter card.
            rangeTextChip.setOnClickListener(new LogsClickListener(this, 0));

            binding.filterChipGroup.addView(rangeTextChip);

            // Logged every time the chips are rebuilt while a custom range is active, not just
            // when the range is chosen.
            if (dateRange.rangeType.equals("custom_range"))
                Analytics.logEvent(requireContext(), "Search_Custom_Range");
        }


        // Add multiple apps chip
        if (selectedApps.apps.size() > 1) {
            // More than one app collapses into a single count chip; three apps give "3 " followed
            // by the apps_selected text.
            Chip multipleAppsChip = new Chip(requireContext(), null);
            multipleAppsChip.setText(selectedApps.apps.size() + " " + getString(R.string.apps_selected));
            multipleAppsChip.setChipIconResource(R.drawable.ic_baseline_check_24);
            multipleAppsChip.setCheckable(false);

            multipleAppsChip.setOnClickListener(new LogsClickListener(this, 1));

            binding.filterChipGroup.addView(multipleAppsChip);
        } else if (selectedApps.apps.size() == 1) {
            // Add individual app chips
            for (AppInfo appInfo : selectedApps.apps) {
                // With exactly one app this loop runs once.
                String packageName = appInfo.packageName;
                String appName = appInfo.label;

                // A missing or empty label falls back to the package name, so the chip always has
                // text.
                if (appName == null || appName.isEmpty()) {
                    appName = packageName;
                }

                AppChip chip = new AppChip(requireContext());
                chip.setPackageName(packageName);
                chip.setAppName(appName);
                chip.setText(appName);
                chip.setChipIcon(appInfo.icon);
                chip.setCheckable(false);

                chip.setOnClickListener(new LogsClickListener(this, 2));

                binding.filterChipGroup.addView(chip);
            }
        }

        // Hide chip group if it's empty, show it again once it has chips
        if (binding.filterChipGroup.getChildCount() <= 0) {
            // For example, an unrecognised range type with no apps selected leaves no chips, and
            // the group is hidden.
            binding.filterChipGroup.setVisibility(View.GONE);
        } else {
            binding.filterChipGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the tapped log in LogDetailsActivity; its result comes back to DialogActionListener 14.
     */
    @Override
    public final void onLogItemClick(NotificationObject notification, int position) {
        // The log id and its list position are passed as extras for the details screen.
        Intent intent = new Intent(requireContext(), LogDetailsActivity.class);
        intent.putExtra("logId", notification.id);
        intent.putExtra("position", position);
        activityLauncher.launch(intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; loadLogs or updateFilterChips called
        // after this would throw a NullPointerException.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records a screen view each time the fragment resumes, not only on first display.
        Analytics.logScreen(requireContext(), "LogsFragment");
    }
}
