/*
 * Bottom sheet that lists the apps seen in stored notifications that have no app filter yet, so
 * the user can pick one for a new filter. onAttach takes the notification and filter boxes from
 * the application's component. onCreateView, which runs after onAttach, queries both boxes to
 * build the suggestion list. Picking a suggestion stores it in selectedApp through
 * AppItemClickListener in mode 0. The caller sets filterCallback before showing the sheet.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;

import adapters.AppSuggestionAdapter;
import analytics.Analytics;
import binding.AppFilterBottomSheetBinding;
import callbacks.FilterCallback;
import di.AppComponent;
import handlers.ClickAction;
import logging.AppLogger;
import app.dialog.BottomSheetFragment;
import app.models.AppInfo;
import app.models.NotificationFilterDescriptor;
import app.models.NotificationObjectDescriptor;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppFilterBottomSheet extends BottomSheetFragment {
    public AppFilterBottomSheetBinding binding;
    public FilterCallback filterCallback;
    /**
     * Null until the user picks a suggestion. Each new pick overwrites it, so only the last pick
     * is kept.
     */
    public AppInfo selectedApp;
    public io.objectbox.Box notificationBox;
    public io.objectbox.Box filterBox;

    @Override
    public final void onAttach(Context context) {
        // The boxes are fetched before super.onAttach, so they are set by the time onCreateView
        // queries them.
        AppComponent comp = ((BaseApplication) context.getApplicationContext()).appComponent;
        this.notificationBox = (io.objectbox.Box) comp.notificationBoxProvider.get();
        this.filterBox = (io.objectbox.Box) comp.filterBoxProvider.get();
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_filter_bottom_sheet, container, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // required view that is missing.
        int id = R.id.appListLayout;
        TextInputLayout appListLayout = (TextInputLayout) AppUtils.findView(root, R.id.appListLayout);
        if (appListLayout != null) {
            id = R.id.filterAppAutoComplete;
            MaterialAutoCompleteTextView filterAppAutoComplete = (MaterialAutoCompleteTextView) AppUtils.findView(root, R.id.filterAppAutoComplete);
            if (filterAppAutoComplete != null) {
                id = R.id.filterButton;
                Button filterButton = (Button) AppUtils.findView(root, R.id.filterButton);
                if (filterButton != null) {
                    this.binding = new AppFilterBottomSheetBinding((ConstraintLayout) root, appListLayout, filterAppAutoComplete, filterButton);
                    // The list is filled inside the try. If a query or AppInfo lookup throws
                    // partway, the packages added before the failure are still offered.
                    List<AppInfo> installedApps = new ArrayList<>();
                    try {
                        // Package names that already have an app filter
                        QueryBuilder builder = this.filterBox.query();
                        // Only filters whose type is exactly "app" count. Filters of any other
                        // type never hide a package.
                        builder.equal(NotificationFilterDescriptor.type, "app", QueryBuilder.StringOrder.CASE_SENSITIVE);
                        Query filterQuery = builder.build();
                        // distinct() drops repeated filter values, so a package with two app
                        // filters appears once in the array.
                        String[] filteredPackages = filterQuery.property(NotificationFilterDescriptor.value).distinct().findStrings();
                        Query notificationQuery = this.notificationBox.query().build();
                        // A package is kept only if no existing filter value matches it ignoring
                        // case. With no filters (null), every package is kept.
                        for (String pkg : notificationQuery.property(NotificationObjectDescriptor.packageName).distinct().findStrings()) {
                            boolean isAdded = false;
                            if (filteredPackages != null) {
                                for (String filterPkg : filteredPackages) {
                                    if (pkg.equalsIgnoreCase(filterPkg)) {
                                        isAdded = true;
                                        break;
                                    }
                                }
                            }
                            if (!isAdded) {
                                installedApps.add(AppInfo.fromPackage(requireContext(), pkg));
                            }
                        }
                        // AppInfo's own ordering decides the order in which the suggestions are
                        // shown.
                        Collections.sort(installedApps);
                    } catch (Exception e) {
                        AppLogger.log(e);
                    }
                    // With nothing to offer, the field shows a message instead of getting an
                    // adapter. No item listener is set in that case, so selectedApp stays null.
                    if (installedApps.isEmpty()) {
                        this.binding.filterAppAutoComplete.setText(getString(R.string.no_notifications));
                    } else {
                        AppSuggestionAdapter adapter = new AppSuggestionAdapter(requireContext(), installedApps);
                        this.binding.filterAppAutoComplete.setAdapter(adapter);
                        this.binding.filterAppAutoComplete.setOnItemClickListener(new AppItemClickListener(this, 0));
                    }
                    this.binding.filterButton.setOnClickListener(new ClickAction(3, this));
                    return this.binding.root;
                }
            }
        }
        // Reached only when one of the three lookups returns null. For example, if the filter
        // button is absent, id is R.id.filterButton and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The views are gone once super.onDestroyView has run, so the binding is cleared here. The
        // next onCreateView builds a new one.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is logged each time the sheet resumes, not only the first time it is shown.
        Analytics.logScreen(requireContext(), "AppFilterBottomSheet");
    }
}
