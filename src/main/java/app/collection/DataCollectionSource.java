package app.collection;

import android.content.Context;

/**
 * The object whose data-collection setting NotificationHistoryRecorder(DataCollectionSource)
 * resolves: its context, and its own default used when neither preferences nor manifest set one.
 */
public class DataCollectionSource {
    public final Context context;
    private final boolean defaultEnabled;

    public DataCollectionSource(Context context, boolean defaultEnabled) {
        this.context = context;
        this.defaultEnabled = defaultEnabled;
    }

    public void ensureActive() {
        if (context == null) {
            throw new IllegalStateException("DataCollectionSource has no context");
        }
    }

    public boolean isEnabled() {
        return defaultEnabled;
    }
}
