/*
 * Filters a posted status bar notification and stores it in an ObjectBox box, and separately works
 * out whether automatic data collection is enabled. For recording, the Context constructor is used
 * and the caller must set currentNotification, previousNotification, collectionEnabled (a
 * ModelHolder), filterStore and storage (both boxes) before calling processNotification.
 * processNotification then runs its checks in order (own app, history preference, duplicate,
 * ongoing, summary, empty content, filters) and calls saveNotification last. The
 * DataCollectionSource constructor reuses the same Object fields for other types. These are a
 * lock, tasks, preferences, the source and a nullable Boolean, so each method works only when the
 * fields hold the types it casts to.
 */
package app.notifyhistory;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.util.AppUtils;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;

import app.billing.LogRouter;
import app.billing.PrefsStore;
import app.collection.DataCollectionSource;
import logging.AppLogger;
import app.models.ModelHolder;
import app.models.NotificationObjectDescriptor;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.objectbox.exception.DbFullException;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public final class NotificationHistoryRecorder {
    /**
     * Holds the result of the last save attempt in processNotification; in the data-collection
     * constructor it becomes true when collection is enabled.
     */
    public boolean saved;
    /**
     * True only when the collection state came from manifest meta-data; processNotification also
     * reads it to let ongoing notifications through.
     */
    public boolean manifestFlagSet;
    public final Object context;
    public Object filterStore;
    public Object currentNotification;
    public Object previousNotification;
    public Object storage;
    public Object collectionEnabled;

    /**
     * Leaves every field but context null, so processNotification fails with a cast or null error,
     * caught and logged, until the caller assigns them.
     */
    public NotificationHistoryRecorder(Context context) {
        saved = false;
        manifestFlagSet = false;
        this.context = context;
    }

    public final void processNotification() {
        try {
            Notification notification = ((StatusBarNotification) currentNotification).getNotification();
            if (notification == null)
                return;

            // Notifications posted by this app itself are dropped unless AppUtils reports them as
            // ones that should be recorded.
            if (((Context) context).getPackageName().equalsIgnoreCase(((StatusBarNotification) currentNotification).getPackageName()) &&
                    !AppUtils.isRecordedOwnNotification((StatusBarNotification) currentNotification, (Context) context)) {
                return;
            }
            PrefsStore prefs = ((ModelHolder) collectionEnabled).prefsStore;
            boolean historyEnabled = true;
            try {
                // A missing preference or any read failure leaves history recording on.
                historyEnabled = prefs.getPlainPrefs().getBoolean("app_notif_history_enabled", true);
            } catch (Exception ignored) {
                // keep the default
            }
            if (!historyEnabled)
                return;

            // Skip a notification that repeats the previous one from the same app
            StatusBarNotification previous = (StatusBarNotification) previousNotification;
            StatusBarNotification current = (StatusBarNotification) currentNotification;
            boolean duplicate;
            // Only the single previous notification is compared, and only when both come from the
            // same package, compared ignoring case; any comparison error counts as not a duplicate
            // so the notification still goes through.
            if (previous != null && current != null) {
                try {
                    if (previous.getPackageName().equalsIgnoreCase(current.getPackageName())) {
                        duplicate = isSameNotification(previous, current);
                    } else {
                        duplicate = false;
                    }
                } catch (Exception ex) {
                    AppLogger.logException(ex);
                    duplicate = false;
                }
            } else {
                duplicate = false;
            }
            if (duplicate)
                return;

            if ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                boolean ongoingFiltered = true;
                try {
                    ongoingFiltered = ((ModelHolder) collectionEnabled).prefsStore.getPlainPrefs().getBoolean("app_ongoing_notif_filtered", true);
                } catch (Exception ignored) {
                    // keep the default
                }
                // With the preference at its default of true, ongoing notifications are dropped
                // unless manifestFlagSet is true.
                if (ongoingFiltered && !manifestFlagSet)
                    return;
            }
            if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                boolean summaryFiltered = true;
                try {
                    summaryFiltered = ((ModelHolder) collectionEnabled).prefsStore.getPlainPrefs().getBoolean("app_summary_notif_filtered", true);
                } catch (Exception ignored) {
                    // keep the default
                }
                // Group summary notifications are dropped unless the preference is explicitly
                // false.
                if (summaryFiltered)
                    return;
            }

            // Create NotificationObject
            NotificationObject notificationObject = new NotificationObject((StatusBarNotification) currentNotification, (Context) context);
            // Check if notificationObject has packageName
            if (notificationObject.packageName == null)
                return;
            // Check if notificationObject has title or text
            if (notificationObject.title == null || notificationObject.title.isEmpty())
                if (notificationObject.text == null || notificationObject.text.isEmpty()) {
                    return;
                }

            // Check if notification is in filter list
            try {
                // If the filter box cannot be read or cast, the warning is logged and the
                // notification is still saved rather than dropped.
                io.objectbox.Box filterBox = (io.objectbox.Box) filterStore;
                // The whole filter list is read before any matching.
                List<NotificationFilter> filters = filterBox.getAll();
                for (NotificationFilter filter : filters) {
                    // The first enabled filter that matches discards the notification; later
                    // filters are not checked.
                    if (matchesFilter(notificationObject, filter)) {
                        return;
                    }
                }
            } catch (Exception ex) {
                AppLogger.logWarning(ex);
            }

            // Save the notification to the box
            saved = saveNotification(notificationObject);
        } catch (Exception ex) {
            // Any failure along the way is logged, and saved keeps the value from the previous
            // call.
            AppLogger.logError(ex);
        }
    }

    /**
     * An explicit Boolean in collectionEnabled takes priority; when it is null, the
     * DataCollectionSource setting decides. Every call also logs where the answer came from.
     */
    public final synchronized boolean isCollectionEnabled() {
        Boolean value = (Boolean) collectionEnabled;
        boolean enabled = value != null
                ? value
                : ((DataCollectionSource) storage).isEnabled();

        logCollectionState(enabled);
        return enabled;
    }

    public final void logCollectionState(boolean enabled) {
        String status = enabled ? "ENABLED" : "DISABLED";

        String source;
        // A stored preference also yields a non-null value with manifestFlagSet false, so it is
        // reported as API. For example, a stored false gives "DISABLED by API".
        if (collectionEnabled == null) {
            source = "global Firebase setting";
        } else if (manifestFlagSet) {
            source = "firebase_crashlytics_collection_enabled manifest flag";
        } else {
            source = "API";
        }
        String message = String.format("Crashlytics automatic data collection %s by %s.", status, source);

        // The message is only emitted when DEBUG logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    /**
     * Sets up the data-collection role, in which filterStore becomes a plain lock object and
     * currentNotification a task completed once collection is known to be enabled.
     */
    public NotificationHistoryRecorder(DataCollectionSource app) {
        this.filterStore = new Object();
        currentNotification = new TaskCompletionSource();
        this.saved = false;
        manifestFlagSet = false;
        previousNotification = new TaskCompletionSource();
        // ensureActive runs before the source's context is read.
        app.ensureActive();
        Context appContext = app.context;
        storage = app;
        context = appContext.getSharedPreferences("com.google.firebase.crashlytics", 0);
        Boolean enabled;
        // A value saved in the shared preferences overrides the manifest; the default of true is
        // never used because the key's presence was checked first.
        if (((SharedPreferences) context).contains("firebase_crashlytics_collection_enabled")) {
            manifestFlagSet = false;
            enabled = ((SharedPreferences) context).getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            enabled = null;
        }
        if (enabled == null) {
            // Fall back to the manifest meta-data flag
            Boolean manifestValue;
            try {
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData is not filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                            manifestValue = applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled");
                        } else {
                            manifestValue = null;
                        }
                    } else {
                        manifestValue = null;
                    }
                } else {
                    manifestValue = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is treated like an absent flag, so the state falls through to
                // the global setting.
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e);
                manifestValue = null;
            }
            if (manifestValue == null) {
                manifestFlagSet = false;
                enabled = null;
            } else {
                manifestFlagSet = true;
                // Equivalent to unboxing manifestValue, which is non-null here.
                enabled = Boolean.TRUE.equals(manifestValue);
            }
        }
        // Null here means isCollectionEnabled defers to DataCollectionSource on every call.
        collectionEnabled = enabled;
        // The check and the task completion happen under the filterStore lock;
        // previousNotification is left uncompleted by this constructor.
        synchronized (this.filterStore) {
            if (isCollectionEnabled()) {
                ((TaskCompletionSource) currentNotification).setResult(null);
                this.saved = true;
            }
        }
    }

    /**
     * Type "app" needs an exact package match ignoring case. "text_title" looks for a substring in
     * title or titleBig, and "text_desc" in text, textBig or textSummary, all lower-cased. For
     * example, value "Sale" against title "Big sale today" matches. Disabled filters and unknown
     * types return false.
     */
    public static boolean matchesFilter(NotificationObject notificationObject, NotificationFilter filter) {
        if (!filter.enabled) {
            return false;
        }
        try {
            if (filter.type.equals("app")) {
                if (notificationObject.packageName.equalsIgnoreCase(filter.value)) {
                    return true;
                }
            }
            if (filter.type.equals("text_title") || filter.type.equals("text_desc")) {
                if (filter.type.equals("text_title")) {
                    String title = AppUtils.toText(notificationObject.title);
                    String bigTitle = AppUtils.toText(notificationObject.titleBig);
                    if (title.toLowerCase().contains(filter.value.toLowerCase()) || bigTitle.toLowerCase().contains(filter.value.toLowerCase())) {
                        return true;
                    }
                }
                if (filter.type.equals("text_desc")) {
                    String text = AppUtils.toText(notificationObject.text);
                    String bigText = AppUtils.toText(notificationObject.textBig);
                    String summaryText = AppUtils.toText(notificationObject.textSummary);
                    if (text.toLowerCase().contains(filter.value.toLowerCase()) || bigText.toLowerCase().contains(filter.value.toLowerCase()) || summaryText.toLowerCase().contains(filter.value.toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            // Errors such as a null filter value are logged and treated as no match, so the
            // notification is kept.
            AppLogger.logWarning(ex);
            return false;
        }
        return false;
    }

    /**
     * Two notifications count as the same when their title and text extras are equal, even if
     * other extras differ. They also count as the same when both have no extras, but not when only
     * one has them.
     */
    public static boolean isSameNotification(StatusBarNotification prev, StatusBarNotification current) {
        boolean same = false;
        try {
            Notification prevN = prev.getNotification();
            Notification currentN = current.getNotification();
            Bundle extrasPrev = prevN.extras;
            Bundle extrasCurrent = currentN.extras;

            if (extrasPrev == null && extrasCurrent == null) {
                return true;
            }
            if (extrasPrev == null || extrasCurrent == null) {
                return same;
            }
            String titlePrev = AppUtils.toText(extrasPrev.getCharSequence("android.title"));
            String textPrev = AppUtils.toText(extrasPrev.getCharSequence("android.text"));
            String titleCurrent = AppUtils.toText(extrasCurrent.getCharSequence("android.title"));
            String textCurrent = AppUtils.toText(extrasCurrent.getCharSequence("android.text"));

            if (titlePrev.equals(titleCurrent) && textPrev.equals(textCurrent)) {
                same = true;
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
            return false;
        }

        return same;
    }

    /**
     * Returns true once the object is stored with a non-negative id; a full database triggers one
     * cleanup and one retry before giving up.
     */
    public final boolean saveNotification(NotificationObject notificationObject) {
        try {
            long id = ((io.objectbox.Box) storage).put(notificationObject);
            if (id < 0)
                return false;
        } catch (DbFullException ex) {
            LogRouter router = AppLogger.router;
            router.warnDatabaseFull(ex);
            // Database is full: delete the oldest records, then retry once
            try {
                long itemCount = ((io.objectbox.Box) storage).count();
                // Records are trimmed only when there are more than 1000; otherwise the retry runs
                // against the unchanged full database.
                if (itemCount > 1000) {
                    QueryBuilder<NotificationObject> queryBuilder = ((io.objectbox.Box) storage).query();
                    queryBuilder.order(NotificationObjectDescriptor.when);
                    // Oldest first by the when property, removing all but the newest 500. For
                    // example, 1200 records give find(0, 700), which deletes 700 and leaves 500.
                    List<NotificationObject> list = queryBuilder.build().find(0, (int) (itemCount - 500));
                    if (!list.isEmpty()) {
                        ((io.objectbox.Box) storage).remove(list);

                        AppLogger.router.info("Deleted %d old notifications.", list.size());
                    } else {
                        router.info("No old notifications found to delete.");
                    }
                } else {
                    router.info("Notification count is within the limit, no need to delete old records.");
                }
            } catch (Exception ex2) {
                // A cleanup failure is logged but the retry below still runs.
                AppLogger.logError(ex2);
            }
            try {
                long id = ((io.objectbox.Box) storage).put(notificationObject);
                if (id < 0)
                    return false;
            } catch (Exception ex2) {
                // A failure on the retry is logged and the notification is not stored.
                AppLogger.router.error(ex2, "Failed to add notification even after cleanup.");
                return false;
            }
        } catch (Exception ex) {
            // Any other storage error is logged and reported as not saved without a retry.
            AppLogger.logError(ex);
            return false;
        }
        return true;
    }

}
