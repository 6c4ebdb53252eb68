/*
 * Shows one stored notification record in full and offers actions on it. onCreate takes the
 * database boxes, model holder and purchase manager from the application's component, builds the
 * binding from the inflated layout, and loads the record whose id came in the launching intent. It
 * then fills the preview card, the detail rows and the action buttons; a record that can't be
 * found ends the screen with a toast. onClick routes taps on the six option rows to rebuilding the
 * notification, adding an app filter, sharing its text, opening system settings or asking to
 * confirm deletion. Every handler relies on the notification field set in onCreate, and filterBox
 * serves both the ignore-list check at startup and the insert on tap.
 */
package com.solrivex.noh.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;
import com.solrivex.noh.BaseApplication;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;

import app.models.ModelHolder;
import app.models.NotificationFilterDescriptor;
import app.models.NotificationAction;

import app.billing.PurchaseManager;

import databinding.LogDetailsBinding;

import di.AppComponent;

import dialogs.ActivityDialogClickListener;
import dialogs.DialogClickListener;

import analytics.Analytics;

import images.ImageUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import logging.AppLogger;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for a single logged notification; it listens for clicks on its own option rows through
 * one shared onClick.
 */
public class LogDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    // region variables
    public static final int NONE = 0x00;
    /**
     * Id of the record to show, read from the "logId" extra; stays -1 when the intent has no such
     * extra.
     */
    public long logId = -1L;
    /**
     * Read from the "position" extra; onCreate itself does not use it after storing it.
     */
    public int position = -1;
    public LogDetailsBinding binding;
    public NotificationObject notification;
    public io.objectbox.Box notificationBox;
    // endregion

    public io.objectbox.Box filterBox;
    public ModelHolder modelHolder;

    public PurchaseManager purchaseManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent component = ((BaseApplication) this.getApplication()).appComponent;

        this.notificationBox = (io.objectbox.Box) component.notificationBoxProvider.get();
        this.filterBox = (io.objectbox.Box) component.filterBoxProvider.get();
        modelHolder = (ModelHolder) component.modelHolderProvider.get();
        purchaseManager = (PurchaseManager) component.purchaseManagerProvider.get();

        // Inflated with no parent, so the root's own layout params come from setContentView below.
        View root = getLayoutInflater().inflate(R.layout.activity_log_details, null, false);
        LinearLayout actionsLinearLayout = requireView(root, R.id.actionsLinearLayout);
        ImageView addIgnoreListImage = requireView(root, R.id.addIgnoreListImage);
        LinearLayout addIgnoreListLayout = requireView(root, R.id.addIgnoreListLayout);
        TextView appNameAndTimeText = requireView(root, R.id.appNameAndTimeText);
        ImageView bottomNotificationImage = requireView(root, R.id.bottomNotificationImage);
        ImageView deleteNotificationImage = requireView(root, R.id.deleteNotificationImage);
        LinearLayout deleteNotificationLayout = requireView(root, R.id.deleteNotificationLayout);
        ImageView leftSmallImage = requireView(root, R.id.leftSmallImage);
        LinearLayout mediaActionLinearLayout = requireView(root, R.id.mediaActionLinearLayout);
        TextView notificationDescriptionText = requireView(root, R.id.notificationDescriptionText);
        ImageView notificationPostTimeImage = requireView(root, R.id.notificationPostTimeImage);
        // Result discarded: the lookup only makes the screen fail early if the layout lacks this
        // view, since the binding holds no reference to it.
        requireView(root, R.id.notificationPostTimeLayout);
        TextView notificationPostTimeText = requireView(root, R.id.notificationPostTimeText);
        // Same presence check as above, for the preview card, which the binding also leaves out.
        requireView(root, R.id.notificationPreviewCard);
        TextView notificationTitleText = requireView(root, R.id.notificationTitleText);
        ProgressBar ongoingProgressBar = requireView(root, R.id.ongoingProgressBar);
        ImageView openAppSettingsImage = requireView(root, R.id.openAppSettingsImage);
        LinearLayout openAppSettingsLayout = requireView(root, R.id.openAppSettingsLayout);
        TextView openAppSettingsText = requireView(root, R.id.openAppSettingsText);
        ImageView openNotificationSettingsImage = requireView(root, R.id.openNotificationSettingsImage);
        LinearLayout openNotificationSettingsLayout = requireView(root, R.id.openNotificationSettingsLayout);
        ImageView rebuildNotificationImage = requireView(root, R.id.rebuildNotificationImage);
        LinearLayout rebuildNotificationLayout = requireView(root, R.id.rebuildNotificationLayout);
        ImageView rightLargeImage = requireView(root, R.id.rightLargeImage);
        ImageView shareNotificationImage = requireView(root, R.id.shareNotificationImage);
        LinearLayout shareNotificationLayout = requireView(root, R.id.shareNotificationLayout);

        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new LogDetailsBinding(rootLayout, actionsLinearLayout, addIgnoreListImage,
                addIgnoreListLayout, appNameAndTimeText, bottomNotificationImage, deleteNotificationImage,
                deleteNotificationLayout, leftSmallImage, mediaActionLinearLayout, notificationDescriptionText,
                notificationPostTimeImage, notificationPostTimeText, notificationTitleText, ongoingProgressBar,
                openAppSettingsImage, openAppSettingsLayout, openAppSettingsText, openNotificationSettingsImage,
                openNotificationSettingsLayout, rebuildNotificationImage, rebuildNotificationLayout,
                rightLargeImage, shareNotificationImage, shareNotificationLayout);
        setContentView(rootLayout);

        Intent intent = getIntent();
        if (intent != null) {
            logId = intent.getLongExtra("logId", -1L);
            position = intent.getIntExtra("position", -1);
        }

        // Any exception from the lookup, such as one for the default id of -1, is logged and
        // leaves notification null, which then takes the not-found path.
        try {
            notification = (NotificationObject) notificationBox.get(logId);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }

        // Return is needed after finish(), because finish() does not stop the rest of onCreate
        // from running against a null record.
        if (notification == null) {
            Toast.makeText(this, getString(com.solrivex.noh.R.string.notif_not_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Refreshed here, ahead of the isPremium check further down that decides whether the
        // add-to-ignore-list row is hidden.
        purchaseManager.refreshPurchases();

        String packageName = this.notification.packageName;

        if (packageName == null) {
            finish();
        }

        // When the app has no label, the package name is shown in its place.
        String appName = AppUtils.getAppLabel(this, packageName);

        Bitmap smallIcon = ImageUtils.loadSmallIcon(notification.smallImageId, this, packageName);

        if (appName == null)
            appName = packageName;

        try {
            // Icon choice: the notification's own small icon, tinted with its colour or grey, then
            // the installed app's icon untinted, then a question-mark drawable; failures are
            // logged as warnings and leave whatever image was already set.
            if (smallIcon != null) {
                this.binding.leftSmallImage.setImageBitmap(smallIcon);
                if(notification.color != NONE)
                    this.binding.leftSmallImage.setColorFilter(notification.color);
                else
                    this.binding.leftSmallImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
            }
            else {
                Drawable icon = AppUtils.getAppIcon(this, packageName);
                if(icon != null)
                    this.binding.leftSmallImage.setImageDrawable(icon);
                else
                    this.binding.leftSmallImage.setImageResource(R.drawable.ic_baseline_question_mark_24);
            }
        } catch (Exception e) {
            AppLogger.logWarning(e);
        }

        long when = notification.when;

        Date notifDate = new Date(when);

        long time = notifDate.getTime();
        // Future timestamps are clamped to zero so the text never shows a negative age.
        long difference = Math.max(Calendar.getInstance().getTime().getTime() - time, 0);
        // Integer division truncates, so 45 s shows 0 minutes; 90 min (5,400,000 ms) is not below
        // 3,600,000 but is below 86,400,000, giving 5,400,000 / 3,600,000 = 1 plus hours_short; 50
        // h gives 2 days.
        String timeText = difference < 60 * 60 * 1000 ? (difference / (60 * 1000)) + getResources().getString(com.solrivex.noh.R.string.minutes_short)
                : difference < 24 * 60 * 60 * 1000 ? (difference / (60 * 60 * 1000)) + getResources().getString(com.solrivex.noh.R.string.hours_short)
                : (difference / (24 * 60 * 60 * 1000)) + getResources().getString(com.solrivex.noh.R.string.days_short);

        this.binding.appNameAndTimeText.setText(appName + " • " + timeText);

        this.binding.notificationTitleText.setText(notification.title);

        // The expanded text wins when present and non-empty; otherwise the short text is shown,
        // even if null.
        if (notification.textBig != null && !notification.textBig.isEmpty()) {
            this.binding.notificationDescriptionText.setText(notification.textBig);
        } else {
            this.binding.notificationDescriptionText.setText(notification.text);
        }

        // Runs after setText so links are detected in whichever text was finally chosen.
        Linkify.addLinks(this.binding.notificationDescriptionText, Linkify.ALL);

        if (notification.hasNotificationImage()) {
            Bitmap image = ImageUtils.decodeImage(notification.notificationImageBase64);
            this.binding.bottomNotificationImage.setImageBitmap(image);
            binding.bottomNotificationImage.setVisibility(View.VISIBLE);
        }

        // The large image is shown only when there is no notification image, so at most one of the
        // two images is ever visible.
        if (notification.largeImageBase64 != null && !notification.largeImageBase64.isEmpty() && !notification.hasNotificationImage()) {
            Bitmap image = ImageUtils.decodeImage(notification.largeImageBase64);
            this.binding.rightLargeImage.setImageBitmap(image);
            this.binding.rightLargeImage.setVisibility(View.VISIBLE);
        }

        if (notification.progressIndeterminate) {
            this.binding.ongoingProgressBar.setVisibility(View.VISIBLE);
        }

        boolean ignoreListContains = false;

        try {
            // Looks for a filter of type "app" whose value exactly matches this package
            // (case-sensitive); a match means the app is already ignored and the add row is
            // hidden. If the query throws, it is logged and the row stays visible.
            QueryBuilder ignoreAppQueryBuilder = filterBox.query();
            ignoreAppQueryBuilder.equal(NotificationFilterDescriptor.type, "app", QueryBuilder.StringOrder.CASE_SENSITIVE);
            // join both conditions with AND
            ignoreAppQueryBuilder.and();
            ignoreAppQueryBuilder.equal(NotificationFilterDescriptor.value, this.notification.packageName, QueryBuilder.StringOrder.CASE_SENSITIVE);
            Query ignoreAppNameQuery = ignoreAppQueryBuilder.build();
            NotificationFilter filter = (NotificationFilter) ignoreAppNameQuery.findFirst();
            if (filter != null)
                ignoreListContains = true;
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }

        if (!ignoreListContains) {
            boolean filterLimitReached = false;

            // non-premium users can add only a limited number of filters
            if (!purchaseManager.isPremium()) {
                // The limit counts every stored filter of any type, not just app filters: with 4
                // stored the row stays visible, with 5 or more it is hidden for non-premium users.
                filterLimitReached = filterBox.count() >= 5;
            }

            if (filterLimitReached)
                this.binding.addIgnoreListLayout.setVisibility(View.GONE);
        } else {
            this.binding.addIgnoreListLayout.setVisibility(View.GONE);
        }

        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        // The relative age above uses notification.when, while this absolute date uses postTime,
        // so the two can differ.
        this.binding.notificationPostTimeText.setText(dateFormat.format(new Date(this.notification.postTime)));
        this.binding.openAppSettingsText.setText(appName);

        this.binding.deleteNotificationImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_red_500), PorterDuff.Mode.MULTIPLY);

        // When the app icon is found it replaces the layout's image and is left untinted; only the
        // layout's default image gets the colour or grey tint below.
        Drawable icon = AppUtils.getAppIcon(this, packageName);

        if (icon != null) {
            this.binding.openAppSettingsImage.setImageDrawable(icon);
        }

        // A set colour is applied through ImageView.setColorFilter, while the grey fallback is
        // multiplied into each drawable instead.
        if(notification.color != NONE) {
            this.binding.notificationPostTimeImage.setColorFilter(notification.color);
            this.binding.rebuildNotificationImage.setColorFilter(notification.color);
            this.binding.addIgnoreListImage.setColorFilter(notification.color);
            this.binding.openNotificationSettingsImage.setColorFilter(notification.color);
            this.binding.shareNotificationImage.setColorFilter(notification.color);

            if(icon == null)
                this.binding.openAppSettingsImage.setColorFilter(notification.color);
        }
        else {
            this.binding.notificationPostTimeImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
            this.binding.rebuildNotificationImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
            this.binding.addIgnoreListImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
            this.binding.openNotificationSettingsImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
            this.binding.shareNotificationImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);

            if(icon == null)
                this.binding.openAppSettingsImage.getDrawable().setColorFilter(getResources().getColor(R.color.md_grey_500), PorterDuff.Mode.MULTIPLY);
        }

        // Three cases: regular actions become buttons, a media session swaps in the media action
        // row, and no actions hide the action row.
        if(notification.actionCount > 0) {
            if(!notification.hasMediaSession) {
                // Loops over the notificationActions list itself, so the number of buttons follows
                // that list rather than actionCount.
                for (NotificationAction action : notification.notificationActions) {
                    AppCompatButton button = new AppCompatButton(this, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins in setMargins are in pixels, so the spacing varies with screen
                    // density.
                    params.setMargins(20, 5, 20, 5);
                    button.setLayoutParams(params);

                    button.setAllCaps(true);
                    button.setTypeface(button.getTypeface(), Typeface.BOLD);
                    // The action's title is used as the button label.
                    button.setText(action.title);

                    int color = notification.color != NONE ? notification.color : getResources().getColor(R.color.md_grey_500);
                    button.setTextColor(color);

                    // Each button is added in list order and gets no click listener here.
                    this.binding.actionsLinearLayout.addView(button);
                }
            }
            else {
                this.binding.mediaActionLinearLayout.setVisibility(View.VISIBLE);
                this.binding.actionsLinearLayout.setVisibility(View.GONE);
            }
        }
        else
            this.binding.actionsLinearLayout.setVisibility(View.GONE);

        this.binding.openAppSettingsLayout.setOnClickListener(this);
        this.binding.rebuildNotificationLayout.setOnClickListener(this);
        this.binding.addIgnoreListLayout.setOnClickListener(this);
        this.binding.shareNotificationLayout.setOnClickListener(this);
        this.binding.openNotificationSettingsLayout.setOnClickListener(this);
        this.binding.deleteNotificationLayout.setOnClickListener(this);
    }

    // Looks up a view that the layout must contain; a missing one fails like generated view binding does
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View found = AppUtils.findView(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) found;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logScreen(this, "LogDetailsActivity");
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by comparing view ids against the six rows registered at the end of
        // onCreate.
        if (view.getId() == this.binding.openAppSettingsLayout.getId()) {
            openAppSettings();
        } else if (view.getId() == this.binding.rebuildNotificationLayout.getId()) {
            try {
                // The analytics event is logged only if rebuilding returns without an exception.
                this.notification.showNotification(this);
                Analytics.logEvent(this, "Rebuild_Notification");
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        } else if (view.getId() == this.binding.addIgnoreListLayout.getId()) {
            try {
                String packageName = this.notification.packageName;
                try {
                    // A failed save is logged and ends here: no event, the option stays and no
                    // toast is shown.
                    this.filterBox.put(new NotificationFilter("app", packageName, true));
                } catch (Exception ex) {
                    AppLogger.logException(ex);
                    return;
                }
                // Reached only after a successful put; the row is hidden so the same app can't be
                // added twice from this screen.
                Analytics.logEvent(this, "Add_App_Filter");
                binding.addIgnoreListLayout.setVisibility(View.GONE);

                String appName = AppUtils.getAppLabel(this, packageName);
                if (appName == null)
                    appName = packageName;

                // Uses the app label, falling back to the package name, same as the header.
                String msg = appName + " " + getString(R.string.added_to_filter_list);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        } else if (view.getId() == this.binding.shareNotificationLayout.getId()) {
            try {
                // Shared text is the app name, a blank line, the title and another blank line when
                // the title is non-empty, then the expanded text or else the short text; for
                // example "Mail\n\nNew message\n\nHello".
                StringBuilder text = new StringBuilder();
                String pkg = notification.packageName;
                String appName = AppUtils.getAppLabel(this, pkg);

                if (appName == null)
                    appName = pkg;

                text.append(appName);
                text.append("\n\n");

                if (this.notification.title != null && !this.notification.title.isEmpty()) {
                    text.append(this.notification.title);
                    text.append("\n\n");
                }

                if (this.notification.textBig != null && !this.notification.textBig.isEmpty()) {
                    text.append(this.notification.textBig);
                } else if (this.notification.text != null && !this.notification.text.isEmpty()) {
                    text.append(this.notification.text);
                }

                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());

                // Wrapped in a chooser so the user picks the target app; a failure to start is
                // logged.
                startActivity(Intent.createChooser(sendIntent, getString(com.solrivex.noh.R.string.share)));
                Analytics.logEvent(this, "Share_Notification");
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        } else if (view.getId() == this.binding.openNotificationSettingsLayout.getId()) {
            try {
                // Channels exist only from API 26; older devices fall back to the app details
                // screen via openAppSettings.
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent;
                    // Opens the single channel's settings when a channel id was recorded,
                    // otherwise the app-wide notification settings.
                    if (this.notification.channelId != null && !this.notification.channelId.isEmpty()) {
                        // open specific channel settings
                        intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, this.notification.packageName);
                        intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, this.notification.channelId);
                    } else {
                        // open app notification settings
                        intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, this.notification.packageName);
                    }

                    startActivity(intent);
                } else {
                    openAppSettings();
                }

            } catch (Exception ex) {
                AppLogger.logException(ex);
            }

        } else if (view.getId() == this.binding.deleteNotificationLayout.getId()) {
            try {
                // Deletion is not done here; it waits for the dialog, whose positive button gets
                // ActivityDialogClickListener with this activity and whose cancel path gets
                // DialogClickListener.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle(R.string.delete_notification);
                builder.setMessage(R.string.notification_deleted_desc);
                builder.setOnCancelListener(new DialogClickListener(0));
                builder.setPositiveButton(R.string.delete, new ActivityDialogClickListener(0, this));

                // Cancelable, so back or a tap outside goes to the cancel listener rather than the
                // positive one.
                builder.setCancelable(true);
                builder.create().show();
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }
    }

    /**
     * Opens the system app details page for the notification's package; onClick also calls it as
     * the fallback for notification settings below API 26.
     */
    public final void openAppSettings() {
        try {
            String pkg = this.notification.packageName;
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" scheme is what ACTION_APPLICATION_DETAILS_SETTINGS expects in the
            // data URI; a missing settings activity or any other failure is logged.
            intent.setData(Uri.parse("package:" + pkg));
            startActivity(intent);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }
}
