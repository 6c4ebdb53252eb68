/*
 * Takes a snapshot of a posted status-bar notification, copying it into plain fields so it can be
 * stored as an ObjectBox entity and shown again later. The constructor reads the
 * StatusBarNotification, its Notification and the extras bundle, turning text into strings and
 * images into Base64 PNG. Each risky read sits in its own try, so a failure leaves only that field
 * at its default. showNotification rebuilds a NotificationCompat notification from the stored
 * fields, and getCompactActions turns the per-action isCompact flags back into the index array the
 * media style needs.
 */
package com.solrivex.noh.models;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.models.NotificationAction;

import app.util.AppUtils;
import com.solrivex.noh.R;

import images.ImageUtils;

import logging.AppLogger;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import notifications.NotificationChannelHelper;

@Entity
public class NotificationObject {

    public String packageName;
    public boolean isOngoing;
    public boolean isClearable;
    public int nid;
    public String tag;
    public String key;
    public String groupKey;
    public String sortKey;
    public int priority;
    public String group;
    public boolean isGroupSummary;
    public String category;
    /**
     * Number of actions on the source notification. notificationActions is only created when this
     * is above zero and stays null otherwise.
     */
    public int actionCount;
    public boolean isLocalOnly;
    public String channelId;
    public long when;
    public String tickerText;
    public String title;
    public String titleBig;
    public String text;
    public String textBig;
    public String textInfo;
    public String textSub;
    public String textSummary;
    public String style;
    /**
     * Lines of an inbox-style notification joined with newlines, or null when that extra is
     * absent.
     */
    public String textLines;
    public boolean hasMediaSession;
    public boolean progressIndeterminate;
    /**
     * PNG bytes of the big picture as Base64, or "" when encoding failed.
     */
    public String notificationImageBase64;
    /**
     * Resource id of the small icon, or 0 when every lookup in the constructor failed.
     */
    public int smallImageId;
    public String largeImageBase64;
    public List<NotificationAction> notificationActions;
    public int color;
    @Id
    public long id;
    public long postTime;
    /**
     * Wall-clock time when this snapshot was taken. postTime is the time the system reports for
     * the post.
     */
    public long systemTime;

    public NotificationObject(StatusBarNotification statusBarNotification, Context context) {
        final Notification mNotification = statusBarNotification.getNotification();

        this.packageName = statusBarNotification.getPackageName();
        this.postTime = statusBarNotification.getPostTime();
        this.systemTime = System.currentTimeMillis();

        // Falls back from the notification's own timestamp to the post time. For example, when = 0
        // and postTime = 1500 gives 1500. The final 0 only applies when both are 0.
        this.when = mNotification.when != 0 ? mNotification.when : postTime != 0 ? postTime : 0;
        this.isClearable = statusBarNotification.isClearable();
        // Each flag is tested with a mask, so the boolean is true when its bit is set, whatever
        // other bits are set.
        this.isOngoing = (mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
        this.nid = statusBarNotification.getId();
        this.tag = statusBarNotification.getTag();
        this.key = statusBarNotification.getKey();
        this.groupKey = statusBarNotification.getGroupKey();
        this.color = mNotification.color;
        this.sortKey = mNotification.getSortKey();
        this.priority = mNotification.priority;
        this.group = mNotification.getGroup();
        this.isGroupSummary = (mNotification.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
        this.category = mNotification.category;
        this.actionCount = mNotification.actions != null ? mNotification.actions.length : 0;
        this.isLocalOnly = (mNotification.flags & Notification.FLAG_LOCAL_ONLY) != 0;
        // Channels exist only from API 26 (O), so older devices store null.
        this.channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? mNotification.getChannelId() : null;


        final Bundle notificationBundle = mNotification.extras;
        this.tickerText = AppUtils.toStringOrNull(mNotification.tickerText);
        // Starts empty so the compact-action lookup below still works when the extras bundle is
        // null. getIntArray can later replace it with null when the key is missing.
        int[] compactActions = new int[0];
        if (notificationBundle != null) {
            String title = AppUtils.toStringOrNull(notificationBundle.getCharSequence("android.title"));
            this.title = title;
            this.titleBig = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_TITLE_BIG));
            this.text = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_TEXT));
            this.textBig = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_BIG_TEXT));
            this.textInfo = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_INFO_TEXT));
            this.textSub = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_SUB_TEXT));
            this.textSummary = AppUtils.toStringOrNull(notificationBundle.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
            this.style = AppUtils.toStringOrNull(notificationBundle.getString(Notification.EXTRA_TEMPLATE));
            final CharSequence[] textLines = notificationBundle.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (textLines != null) {
                // Each line gets a trailing newline and the result is trimmed, so ["a", "b"]
                // becomes "a\nb". The trim also strips whitespace before the first line and after
                // the last.
                this.textLines = "";
                for (CharSequence textLine : textLines) {
                    this.textLines += textLine + "\n";
                }
                this.textLines = this.textLines.trim();
            }
            try {
                // When the notification has no sub text, the posting app's label is stored there
                // instead, and showNotification then shows it as the sub text.
                if (this.textSub == null || this.textSub.isEmpty()) {
                    this.textSub = AppUtils.getAppLabel(context, this.packageName);
                }
            } catch (Exception e) {
                AppLogger.warn(e);
            }
            try {
                Object mediaSession = notificationBundle.get(Notification.EXTRA_MEDIA_SESSION);
                // Only whether a session token is present is kept. Its presence later selects the
                // media style in showNotification.
                this.hasMediaSession = mediaSession != null;
            } catch (Exception e) {
                AppLogger.warn(e);
            }

            try {
                this.progressIndeterminate = notificationBundle.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE);
            } catch (Exception e) {
                AppLogger.warn(e);
            }

            try {
                if (notificationBundle.containsKey(Notification.EXTRA_PICTURE)) {
                    // containsKey only checks that the key is present. A value that is not a
                    // Bitmap makes the cast throw, and the outer catch logs it.
                    Bitmap notificationImageBitmap = (Bitmap) notificationBundle.get(Notification.EXTRA_PICTURE);
                    if (notificationImageBitmap != null) {
                        // PNG-encode the picture and store it as Base64
                        String notificationImage;
                        try {
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            notificationImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            notificationImage = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                        } catch (Exception e) {
                            AppLogger.error(e);
                            // If encoding fails, "" is stored and no exception leaves the
                            // constructor.
                            notificationImage = "";
                        }
                        this.notificationImageBase64 = notificationImage;
                    }
                }
            } catch (Exception e) {
                AppLogger.warn(e);
            }

            try {
                compactActions = notificationBundle.getIntArray(Notification.EXTRA_COMPACT_ACTIONS);
            } catch (Exception e) {
                AppLogger.warn(e);
            }

        }

        try {
            // The small-icon id is tried from four sources in order, each only when the previous
            // one gave 0: IconCompat, then Icon.getResId on API 28+, then the EXTRA_SMALL_ICON
            // extra, and finally the legacy icon field.
            int smallImageId;
            try {
                smallImageId = IconCompat.createFromIcon(context, mNotification.getSmallIcon()).getResId();
            } catch (Exception e) {
                AppLogger.debug(e);
                smallImageId = 0;
            }
            if (smallImageId == 0 && Build.VERSION.SDK_INT >= 28) {
                try {
                    smallImageId = mNotification.getSmallIcon().getResId();
                } catch (Exception e) {
                    AppLogger.debug(e);
                }
            }
            if (smallImageId == 0) {
                try {
                    smallImageId = mNotification.extras.getInt(Notification.EXTRA_SMALL_ICON, 0);
                } catch (Exception e) {
                    AppLogger.debug(e);
                }
            }
            if (smallImageId == 0) {
                try {
                    smallImageId = mNotification.icon;
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
            this.smallImageId = smallImageId;

            final Notification notification = statusBarNotification.getNotification();
            Icon largeIcon = null;
            try {
                largeIcon = notification.getLargeIcon();
            } catch (Exception e) {
                AppLogger.error(e);
            }
            // If the extra holds something other than an Icon, such as a Bitmap, the cast throws
            // and the error is logged. largeIcon then stays null and no large image is stored.
            if (largeIcon == null) {
                try {
                    Object extraLargeIconParcelable = notification.extras.get(Notification.EXTRA_LARGE_ICON);
                    largeIcon = (Icon) extraLargeIconParcelable;
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }

            Bitmap icon = null;
            if (largeIcon != null) {
                try {
                    // The icon is drawn into a bitmap so it can be PNG-encoded the same way as the
                    // big picture.
                    Drawable notificationDrawable = largeIcon.loadDrawable(context);
                    if (notificationDrawable != null) {
                        icon = ImageUtils.drawableToBitmap(notificationDrawable);
                    }
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
            if (icon != null) {
                // PNG-encode the large icon and store it as Base64
                String largeImage = "";
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    largeImage = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                // If encoding fails, "" is stored, and showNotification skips it through its
                // isEmpty check.
                this.largeImageBase64 = largeImage;
            }
        } catch (Exception e) {
            AppLogger.warn(e);
        }
        try {
            if (actionCount > 0) {
                notificationActions = new ArrayList<>();
                // One NotificationAction is built per action position. getCompactActions relies on
                // list index matching position.
                for (int actionPosition = 0; actionPosition < actionCount; actionPosition++) {
                    final NotificationCompat.Action notificationAction = NotificationCompat.getAction(mNotification, actionPosition);
                    boolean isCompactAction = false;
                    // A null array (key missing) leaves every action non-compact. Example:
                    // compactActions {0, 2} with three actions marks positions 0 and 2.
                    if (compactActions != null) {
                        for (int compactAction : compactActions) {
                            if (compactAction == actionPosition) {
                                isCompactAction = true;
                                break;
                            }
                        }
                    }

                    NotificationAction action = new NotificationAction();
                    // An action with no icon gets iconId 0.
                    IconCompat actionIcon = notificationAction.getIconCompat();
                    action.iconId = actionIcon != null ? actionIcon.getResId() : 0;
                    CharSequence actionTitle = notificationAction.title;
                    String trimmedTitle;
                    // Blank titles become null: null or "   " give null, and "  Reply " gives
                    // "Reply".
                    if (actionTitle == null || (trimmedTitle = actionTitle.toString().trim()).isEmpty()) {
                        trimmedTitle = null;
                    }
                    action.title = trimmedTitle;
                    action.isCompact = isCompactAction;
                    notificationActions.add(action);
                }
            }
        } catch (Exception e) {
            // A failure part-way through leaves notificationActions shorter than actionCount. This
            // is why getCompactActions bounds its loop by both.
            AppLogger.warn(e);
        }
    }

    /**
     * No-argument constructor for ObjectBox to create instances when loading rows.
     */
    private NotificationObject() {
    }

    /**
     * Returns the indices of actions flagged compact, in list order. Example: flags false, true,
     * true give {1, 2}. Because the loop stops at the smaller of actionCount and the list size, a
     * list shorter than actionCount cannot index out of range.
     */
    public final int[] getCompactActions() {
        final ArrayList<Integer> integerArrayList = new ArrayList();
        for (int i = 0; i < actionCount && i < notificationActions.size(); i++) {
            if (notificationActions.get(i).isCompact) {
                integerArrayList.add(i);
            }
        }
        final int[] integers = new int[integerArrayList.size()];
        for (int i = 0; i < integerArrayList.size(); i++) {
            integers[i] = integerArrayList.get(i);
        }
        return integers;
    }

    /**
     * True only for a non-empty Base64 string, so the "" left by a failed encode counts as no
     * picture.
     */
    public final boolean hasNotificationImage() {
        return this.notificationImageBase64 != null && !this.notificationImageBase64.isEmpty();
    }

    /**
     * Reposts this snapshot as a notification of the current app. It returns at once when the
     * package equals this app's own, compared ignoring case. Any exception while building or
     * posting is logged and swallowed.
     */
    public final void showNotification(Context context) {
        try {
            if (packageName.equalsIgnoreCase(context.getPackageName())) {
                return;
            }
            // The stored channelId is only handed to the builder. On API 26+ it is replaced with
            // "notification_rebuild" before posting.
            NotificationCompat.Builder smallBuilder = new NotificationCompat.Builder(context, channelId);
            smallBuilder.setContentTitle(title);
            smallBuilder.setContentText(text);

            smallBuilder.setPriority(priority);
            smallBuilder.setTicker(tickerText);
            smallBuilder.setAutoCancel(true);
            smallBuilder.setSubText(textSub);

            smallBuilder.setWhen(when);
            // The copy can always be dismissed and cancels itself when tapped, whatever the
            // source's isOngoing flag was.
            smallBuilder.setOngoing(false);
            smallBuilder.setLocalOnly(isLocalOnly);
            smallBuilder.setGroupSummary(isGroupSummary);
            smallBuilder.setColor(color);

            // The launcher icon is a default. It stays only when the stored small-icon id cannot
            // be loaded as a bitmap.
            smallBuilder.setSmallIcon(R.mipmap.ic_launcher);

            Bitmap bitmapResource = ImageUtils.loadSmallIcon(smallImageId, context, packageName);
            if (bitmapResource != null) {
                IconCompat smallIcon = IconCompat.createWithBitmap(bitmapResource);
                smallBuilder.setSmallIcon(smallIcon);
            }
            if (progressIndeterminate) {
                smallBuilder.setProgress(0, 0, true);
            }
            // Actions are copied by title only, with icon 0 and a null PendingIntent.
            if (actionCount > 0) {
                for (NotificationAction notificationAction : notificationActions) {
                    smallBuilder.addAction(0, notificationAction.title, null);
                }
            }
            if (largeImageBase64 != null && !largeImageBase64.isEmpty()) {
                Bitmap bitmapImage = ImageUtils.decodeImage(largeImageBase64);
                if (bitmapImage != null) {
                    smallBuilder.setLargeIcon(bitmapImage);
                }
            }


            // Style order: a media session wins, then a decodable big picture, then big text. A
            // picture that fails to decode leaves no style set at all. Big text uses textBig
            // unless it is null or empty, in which case it uses text.
            if (hasMediaSession) {
                androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
                style.setShowActionsInCompactView(getCompactActions());
                smallBuilder.setStyle(style);
            } else if (hasNotificationImage()) {
                Bitmap bitmapImageBig = ImageUtils.decodeImage(notificationImageBase64);
                if (bitmapImageBig != null) {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(bitmapImageBig);
                    style.setBigContentTitle(title);
                    smallBuilder.setStyle(style);
                }
            } else {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(textBig == null || textBig.isEmpty() ? text : textBig);
                style.setBigContentTitle(title);
                smallBuilder.setStyle(style);
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // On API 26+ a channel has to be registered before notify. The helper's channel is
            // created on every call, and the builder is pointed at "notification_rebuild".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelHelper.init();
                NotificationChannel channel = NotificationChannelHelper.createChannel(context);
                notificationManager.createNotificationChannel(channel);
                smallBuilder.setChannelId("notification_rebuild");
            }
            // The fixed id 0 with no tag means each call replaces the rebuilt notification shown
            // before, rather than adding another.
            notificationManager.notify(0, smallBuilder.build());
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
