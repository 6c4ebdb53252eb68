package app.ui;

import android.view.View;

/** Views of R.layout.fragment_notification_permission. */
public final class LayoutBinding {
    public final View root;
    public final View grantBatteryOptimizationButton;
    public final View grantNotificationButton;
    public final int code;

    public LayoutBinding(View root, View grantBatteryOptimizationButton, View grantNotificationButton, int code) {
        this.root = root;
        this.grantBatteryOptimizationButton = grantBatteryOptimizationButton;
        this.grantNotificationButton = grantNotificationButton;
        this.code = code;
    }
}
