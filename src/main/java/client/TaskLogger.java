package client;

import android.util.Log;

import java.util.Locale;

/** Play Core's logger: messages go to the "PlayCore" tag, prefixed with this logger's tag. */
public final class TaskLogger {
    public final String tag;
    public final int level;

    public TaskLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public static String format(String tag, String message, Object[] args) {
        if (args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return tag + " : " + message;
    }

    public final void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }
}
