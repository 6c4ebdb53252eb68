/*
 * Handles a pick from an app suggestion list for one of two bottom sheets, chosen by mode. Mode 0
 * records the pick on an AppFilterBottomSheet; any other mode adds a chip to a
 * LogsSearchBottomSheet. owner must be the sheet type that matches the mode, or the cast in that
 * branch throws.
 */
package app.filters;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;

import app.dialog.BottomSheetFragment;
import app.models.AppChip;
import app.models.AppInfo;

public final class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BottomSheetFragment owner;

    public AppItemClickListener(BottomSheetFragment bottomSheetFragment, int mode) {
        this.mode = mode;
        this.owner = bottomSheetFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (mode) {
            case 0: {
                AppFilterBottomSheet appFilterBottomSheet = (AppFilterBottomSheet) owner;
                // The picked AppInfo comes from the adapter and replaces any earlier pick on the
                // sheet.
                appFilterBottomSheet.selectedApp = (AppInfo) adapterView.getItemAtPosition(position);
                return;
            }
            default: {
                LogsSearchBottomSheet logsSearchBottomSheet = (LogsSearchBottomSheet) owner;
                AppInfo appInfo = (AppInfo) adapterView.getItemAtPosition(position);
                boolean alreadyAdded = false;
                // Skip apps that already have a chip in the group
                for (int index = 0; index < logsSearchBottomSheet.binding.appSelectChipGroup.getChildCount(); index++) {
                    // Both names pass through AppUtils.toText and are compared ignoring case, so
                    // "com.Foo" and "com.foo" count as the same chip.
                    if (AppUtils.toText(((AppChip) logsSearchBottomSheet.binding.appSelectChipGroup.getChildAt(index)).getPackageName()).equalsIgnoreCase(AppUtils.toText(appInfo.packageName))) {
                        alreadyAdded = true;
                        break;
                    }
                }
                // On a match nothing is added, so each package gets at most one chip in the group.
                if (alreadyAdded) {
                    return;
                }
                logsSearchBottomSheet.addAppChip(appInfo);
                return;
            }
        }
    }
}
