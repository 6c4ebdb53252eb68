package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.solrivex.noh.R;

/** The channel of the notifications the app rebuilds from its history, "notification_rebuild" (API 26 and above). */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    /** Nothing to set up beyond the API level, which the callers check before. */
    public static void init() {
    }

    public static NotificationChannel createChannel(Context context) {
        return new NotificationChannel("notification_rebuild", context.getString(R.string.channel_rebuild_name), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
