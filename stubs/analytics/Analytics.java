// Stand-in for the analytics service (none is reachable here): writes each screen view and event to the log.
package analytics;

import android.content.Context;

import logging.AppLogger;

public final class Analytics {
    private Analytics() {
    }

    public static void logScreen(Context context, String screenName) {
        AppLogger.log.info("screen_view: %s", screenName);
    }

    public static void logEvent(Context context, String eventName) {
        AppLogger.log.info("event: %s", eventName);
    }
}
