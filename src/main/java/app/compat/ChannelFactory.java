package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.solrivex.noh.R;

/** The channel of the app's own test notification, "notification_test" (API 26 and above). */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /** Nothing to set up beyond the API level, which the callers check before. */
    public static void prepare() {
    }

    public static NotificationChannel createTestChannel(Context context) {
        return new NotificationChannel("notification_test", context.getString(R.string.channel_test_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
