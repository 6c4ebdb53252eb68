/*
 * Holds the permission screen's root layout and its two grant chips, one for notification access
 * and one for battery optimization, plus an int code stored as given and not read in this class.
 */
package app.ui;

import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

/** Views of R.layout.fragment_notification_permission. */
public final class LayoutBinding {
    public final LinearLayout root;
    public final Chip grantBatteryOptimizationButton;
    public final Chip grantNotificationButton;
    public final int code;

    public LayoutBinding(LinearLayout root, Chip grantBatteryOptimizationButton, Chip grantNotificationButton, int code) {
        this.root = root;
        this.grantBatteryOptimizationButton = grantBatteryOptimizationButton;
        this.grantNotificationButton = grantNotificationButton;
        this.code = code;
    }
}
