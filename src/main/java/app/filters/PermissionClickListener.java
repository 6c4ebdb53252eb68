/*
 * Handles clicks on the two permission chips. Action 0 requests notification permission when it is
 * missing. Any other action opens the system dialog that asks to exempt this package from battery
 * optimization, but only when it is not exempt already. When the permission or exemption is
 * already in place, a click does nothing.
 */
package app.filters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import app.util.PermissionUtils;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPermissionFragment fragment;

    public PermissionClickListener(NotificationPermissionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is singled out, so any code other than 0, not just 1, takes the
        // battery-optimization path.
        switch (action) {
            case 0 -> {
                if (!PermissionUtils.hasNotificationPermission(fragment.requireContext())) {
                    PermissionUtils.requestNotificationPermission(fragment.requireContext());
                }
            }
            default -> {
                Context context = fragment.requireContext();
                String packageName = context.getPackageName();

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    // This settings action needs a "package:" URI naming the app; with the
                    // exemption already granted the dialog is skipped.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }
            }
        }
    }
}
