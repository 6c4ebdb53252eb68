package notifications;

import android.app.ActivityThread;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.solrivex.noh.R;

/** The app's own channel "notification_rebuild", on which a stored notification is posted again (API 26+). */
public final class NotificationChannelHelper {
    public static final String CHANNEL_ID = "notification_rebuild";
    private static Context context;

    private NotificationChannelHelper() {
    }

    /** Takes the application context whose strings name the channel. */
    public static void init() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_rebuild_channel),
                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
