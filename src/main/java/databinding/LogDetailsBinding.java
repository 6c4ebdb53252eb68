/*
 * Groups the views of the log details screen into one object so the activity can reach each one by
 * field. Every field is final and set once by the constructor, which stores its arguments without
 * lookup or checks. getRoot exposes rootView for code that needs the root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout activity_log_details (LogDetailsActivity looks each view up and hands it in). */
public final class LogDetailsBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout actionsLinearLayout;
    /**
     * Six action rows each come as a LinearLayout plus its ImageView: ignore list, delete,
     * rebuild, share, app settings and notification settings. The app settings row also has
     * openAppSettingsText.
     */
    public final ImageView addIgnoreListImage;
    public final LinearLayout addIgnoreListLayout;
    public final TextView appNameAndTimeText;
    public final ImageView bottomNotificationImage;
    public final ImageView deleteNotificationImage;
    public final LinearLayout deleteNotificationLayout;
    public final ImageView leftSmallImage;
    public final LinearLayout mediaActionLinearLayout;
    public final TextView notificationDescriptionText;
    /**
     * notificationPostTimeImage and notificationPostTimeText pair up like the action rows but have
     * no LinearLayout field of their own.
     */
    public final ImageView notificationPostTimeImage;
    public final TextView notificationPostTimeText;
    public final TextView notificationTitleText;
    public final ProgressBar ongoingProgressBar;
    public final ImageView openAppSettingsImage;
    public final LinearLayout openAppSettingsLayout;
    public final TextView openAppSettingsText;
    public final ImageView openNotificationSettingsImage;
    public final LinearLayout openNotificationSettingsLayout;
    public final ImageView rebuildNotificationImage;
    public final LinearLayout rebuildNotificationLayout;
    public final ImageView rightLargeImage;
    public final ImageView shareNotificationImage;
    public final LinearLayout shareNotificationLayout;

    /**
     * Takes all 25 views in field order. Ten are ImageViews, eight are LinearLayouts and five are
     * TextViews, so swapping two arguments of one type still compiles and binds the wrong view,
     * for example deleteNotificationImage and shareNotificationImage trading places. Adding a view
     * needs a new field, a parameter and an assignment, kept in matching positions.
     */
    public LogDetailsBinding(ConstraintLayout rootView, LinearLayout actionsLinearLayout, ImageView addIgnoreListImage, LinearLayout addIgnoreListLayout, TextView appNameAndTimeText, ImageView bottomNotificationImage, ImageView deleteNotificationImage, LinearLayout deleteNotificationLayout, ImageView leftSmallImage, LinearLayout mediaActionLinearLayout, TextView notificationDescriptionText, ImageView notificationPostTimeImage, TextView notificationPostTimeText, TextView notificationTitleText, ProgressBar ongoingProgressBar, ImageView openAppSettingsImage, LinearLayout openAppSettingsLayout, TextView openAppSettingsText, ImageView openNotificationSettingsImage, LinearLayout openNotificationSettingsLayout, ImageView rebuildNotificationImage, LinearLayout rebuildNotificationLayout, ImageView rightLargeImage, ImageView shareNotificationImage, LinearLayout shareNotificationLayout) {
        this.rootView = rootView;
        this.actionsLinearLayout = actionsLinearLayout;
        this.addIgnoreListImage = addIgnoreListImage;
        this.addIgnoreListLayout = addIgnoreListLayout;
        this.appNameAndTimeText = appNameAndTimeText;
        this.bottomNotificationImage = bottomNotificationImage;
        this.deleteNotificationImage = deleteNotificationImage;
        this.deleteNotificationLayout = deleteNotificationLayout;
        this.leftSmallImage = leftSmallImage;
        this.mediaActionLinearLayout = mediaActionLinearLayout;
        this.notificationDescriptionText = notificationDescriptionText;
        this.notificationPostTimeImage = notificationPostTimeImage;
        this.notificationPostTimeText = notificationPostTimeText;
        this.notificationTitleText = notificationTitleText;
        this.ongoingProgressBar = ongoingProgressBar;
        this.openAppSettingsImage = openAppSettingsImage;
        this.openAppSettingsLayout = openAppSettingsLayout;
        this.openAppSettingsText = openAppSettingsText;
        this.openNotificationSettingsImage = openNotificationSettingsImage;
        this.openNotificationSettingsLayout = openNotificationSettingsLayout;
        this.rebuildNotificationImage = rebuildNotificationImage;
        this.rebuildNotificationLayout = rebuildNotificationLayout;
        this.rightLargeImage = rightLargeImage;
        this.shareNotificationImage = shareNotificationImage;
        this.shareNotificationLayout = shareNotificationLayout;
    }

    /**
     * Returns the same object as rootView; the two cannot differ because the field is final.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
