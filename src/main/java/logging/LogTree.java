/*
 * Every level-specific method funnels into one log(priority, throwable, message, args) call. A
 * subclass that overrides log() alone, as LogRouterTest's recorder does, therefore captures every
 * level. log() joins the message and any throwable's stack trace into one text and prints it under
 * TAG.
 */
package logging;

import android.util.Log;

import io.objectbox.exception.DbFullException;

/**
 * One place that log calls go to. Each method hands its priority (android.util.Log's levels) to
 * log(), which writes to android.util.Log; LogRouter overrides them to forward to planted trees.
 */
public class LogTree {
    public static final String TAG = "NotificationHistory";

    public void debug(Exception exception) {
        this.log(Log.DEBUG, exception, null);
    }

    public void debug(String message, Object... args) {
        this.log(Log.DEBUG, null, message, args);
    }

    public void info(Exception exception) {
        this.log(Log.INFO, exception, null);
    }

    public void info(String message, Object... args) {
        this.log(Log.INFO, null, message, args);
    }

    public void warn(Exception exception) {
        this.log(Log.WARN, exception, null);
    }

    public void warn(String message, Object... args) {
        this.log(Log.WARN, null, message, args);
    }

    public void warnDatabaseFull(DbFullException dbFullException, Object... args) {
        // The fixed message has no format specifiers, so String.format ignores whatever args are
        // passed.
        this.log(Log.WARN, dbFullException, "Database is full. Attempting to delete old records.", args);
    }

    public void error(Exception exception) {
        this.log(Log.ERROR, exception, null);
    }

    public void error(String message, Object... args) {
        this.log(Log.ERROR, null, message, args);
    }

    public void error(Exception exception, String message, Object... args) {
        this.log(Log.ERROR, exception, message, args);
    }

    public void log(int priority, Throwable t, String message, Object... args) {
        // Without args the message is used verbatim, so a % sign only matters when args are given;
        // e.g. ("Deleted %d", 3) gives "Deleted 3".
        String text = message == null ? "" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (t != null) {
            // Exception-only calls pass a null message, so their text is just the stack trace.
            text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }
}
