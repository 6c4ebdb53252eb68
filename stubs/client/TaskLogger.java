// Stand-in for Play Billing's AcknowledgePurchaseParams/QueryPurchasesParams (and their builders) and Play Core's logger, one class under the shrinker.
package client;

import android.util.Log;

import java.util.Locale;

public final class TaskLogger {
    /** 1 acknowledge params, 2 query purchases params; 0 for the logger. */
    public final int kind;
    /** Purchase token (1) or product type (2). */
    public String value;
    public final String tag;

    public TaskLogger(int kind, int unused) {
        this.kind = kind;
        this.tag = null;
    }

    public TaskLogger(TaskLogger builder) {
        if (builder.value == null) {
            throw new IllegalArgumentException(builder.kind == 1 ? "Purchase token must be set" : "Product type must be set");
        }
        this.kind = builder.kind;
        this.value = builder.value;
        this.tag = builder.tag;
    }

    public TaskLogger(String tag, int unused) {
        this.kind = 0;
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        String text = args.length > 0 ? String.format(Locale.US, message, args) : message;
        return tag == null ? text : tag + " : " + text;
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }
}
