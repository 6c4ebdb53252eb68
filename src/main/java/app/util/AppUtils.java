package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.View;

/** The app's small shared helpers. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The child view of root with this id. */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /** The app's icon, or null when the package is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The app's label, or null when the package is not installed. */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Whether one of this app's own notifications is recorded all the same: its test notification. */
    public static boolean isRecordedOwnNotification(StatusBarNotification sbn, Context context) {
        return Build.VERSION.SDK_INT >= 26 && "notification_test".equals(sbn.getNotification().getChannelId());
    }

    /** The text of x, "" for null. */
    public static String toText(Object x) {
        return x == null ? "" : x.toString();
    }

    /** The String of a CharSequence, or null. */
    public static String toStringOrNull(CharSequence cs) {
        return cs == null ? null : cs.toString();
    }
}
