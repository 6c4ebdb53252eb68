package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The channel of the app's own test notification (API 26 and above). */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /** Called before the first channel is built; the platform needs nothing set up beforehand. */
    public static void prepare() {
    }

    public static NotificationChannel createTestChannel(CharSequence name) {
        return new NotificationChannel("notification_test", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
