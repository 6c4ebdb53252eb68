/*
 * Builds an intro slide that blocks moving on until notification permission is granted. It shows
 * two chips, green when the permission or battery-optimization exemption is in place and light
 * grey otherwise. The chips are refreshed on every resume, so coming back from a system screen
 * updates them. The first time the permission is seen, it sets a flag in "notiflog_user"
 * preferences and posts a one-off test notification on the "notification_test" channel. The slide
 * library calls isPolicyRespected before advancing and onUserIllegallyRequestedNextPage when it
 * refuses.
 */
package app.filters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.billing.PrefsStore;
import app.compat.ChannelFactory;
import app.compat.DialogActionListener;
import logging.AppLogger;
import app.ui.LayoutBinding;
import app.util.PermissionUtils;

import com.github.appintro.SlidePolicy;
import app.util.AppUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.solrivex.noh.R;

public class NotificationPermissionFragment extends Fragment implements SlidePolicy {
    public LayoutBinding binding;
    /**
     * Created in onCreate; refreshPermissionChips reads its context for the "notiflog_user"
     * preferences.
     */
    public PrefsStore prefsStore;

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logScreen(requireContext(), "PermissionFragment");
        refreshPermissionChips();
    }

    @Override
    public final boolean isPolicyRespected() {
        // Only the notification permission gates the slide; the battery-optimization exemption
        // never blocks it.
        return PermissionUtils.hasNotificationPermission(requireContext());
    }

    @Override
    public final void onUserIllegallyRequestedNextPage() {
        View view = requireView();
        CharSequence text = view.getResources().getText(R.string.require_permissions_toast);
        // Snackbar finds the CoordinatorLayout or the content frame above the view itself.
        Snackbar bar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE);
        // LENGTH_INDEFINITE keeps the bar until it is dismissed or replaced.
        View barView = bar.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barView.getLayoutParams();
        // Gravity TOP moves the bar from its default bottom position to the top of its parent.
        layoutParams.gravity = Gravity.TOP;
        barView.setLayoutParams(layoutParams);
        bar.show();
        // Besides the message, the permission request is raised again while it is still missing.
        if (!PermissionUtils.hasNotificationPermission(requireContext())) {
            PermissionUtils.requestNotificationPermission(requireContext());
        }
    }

    public final void refreshPermissionChips() {
        if (PermissionUtils.hasNotificationPermission(requireContext())) {
            binding.grantNotificationButton.setChipBackgroundColorResource(R.color.md_green_500);
            // Defaults to false, so a failed read leads to a test-notification attempt.
            boolean testNotifSent = false;
            try {
                testNotifSent = prefsStore.context.getSharedPreferences("notiflog_user", 0)
                        .getBoolean("user_test_notif_sent", false);
            } catch (Exception e) {
                // Preference read failures are ignored
            }
            // The flag is written before posting, so if posting then fails the test notification
            // is not tried again.
            if (!testNotifSent) {
                try {
                    SharedPreferences.Editor editor = prefsStore.context.getSharedPreferences("notiflog_user", 0).edit();
                    editor.putBoolean("user_test_notif_sent", true);
                    editor.commit();
                } catch (Exception e) {
                    // Preference write failures are ignored
                }
                // If the fragment has no context here, the resulting exception is caught and
                // logged below.
                Context context = getContext();
                try {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_test");
                    builder.setContentTitle(context.getString(R.string.test_notification_title));
                    builder.setContentText(context.getText(R.string.test_notification_text));
                    builder.setShowWhen(true);
                    builder.setOngoing(false);
                    builder.setColor(context.getResources().getColor(R.color.md_blue_500));
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(context.getString(R.string.test_notification_text));
                    style.setBigContentTitle(context.getString(R.string.test_notification_title));
                    builder.setStyle(style);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist from API 26; the channel is created before
                    // notify because a post to an unknown channel is not shown there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ChannelFactory.prepare();
                        manager.createNotificationChannel(ChannelFactory.createTestChannel(context));
                        builder.setChannelId("notification_test");
                    }
                    // Id 0 means a later notify with id 0 from this app replaces this one.
                    manager.notify(0, builder.build());
                } catch (Exception e) {
                    AppLogger.logWarning(e);
                }
            }
        } else {
            binding.grantNotificationButton.setChipBackgroundColorResource(R.color.md_blue_grey_50);
        }

        // The battery chip is refreshed whatever the notification state.
        Context context = requireContext();
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            binding.grantBatteryOptimizationButton.setChipBackgroundColorResource(R.color.md_green_500);
        } else {
            binding.grantBatteryOptimizationButton.setChipBackgroundColorResource(R.color.md_blue_grey_50);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission-result launcher must be registered during creation; results go to
        // DialogActionListener with code 16.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DialogActionListener(16, this));
        prefsStore = new PrefsStore(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notification_permission, container, false);
        int missingId = R.id.grantBatteryOptimizationButton;
        Chip batteryChip = (Chip) AppUtils.findView(root, R.id.grantBatteryOptimizationButton);
        if (batteryChip != null) {
            missingId = R.id.grantNotificationButton;
            Chip notificationChip = (Chip) AppUtils.findView(root, R.id.grantNotificationButton);
            if (notificationChip != null) {
                this.binding = new LayoutBinding((LinearLayout) root, batteryChip, notificationChip, 29);
                return binding.root;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Action 0 handles the notification chip and action 1 the battery chip.
        binding.grantNotificationButton.setOnClickListener(new PermissionClickListener(this, 0));
        binding.grantBatteryOptimizationButton.setOnClickListener(new PermissionClickListener(this, 1));
    }
}
