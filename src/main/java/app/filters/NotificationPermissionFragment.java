package app.filters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.accessibility.AccessibilityTimeouts;
import analytics.Analytics;
import app.billing.PrefsStore;
import app.compat.ChannelFactory;
import app.compat.DialogActionListener;
import app.compat.ExpandedTextStyle;
import app.compat.NotificationBuilder;
import app.contracts.PermissionRequestContract;
import logging.AppLogger;
import app.messagebar.MessageBar;
import app.messagebar.MessageBarCallback;
import app.messagebar.MessageBarLayout;
import app.messagebar.MessageBarManager;
import app.messagebar.MessageBarRecord;
import app.ui.LayoutBinding;
import app.util.PermissionUtils;

import com.github.appintro.SlidePolicy;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solrivex.noh.R;

/**
 * Onboarding slide that blocks moving on until notification permission is granted. The battery
 * exemption is shown here but is not part of the policy.
 */
public class NotificationPermissionFragment extends Fragment implements SlidePolicy {
    public LayoutBinding binding;
    public PrefsStore notifLogStore;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logScreen(requireContext(), "PermissionFragment");
        // Rechecked on every resume so the chip colors reflect grants made in system dialogs or
        // settings.
        refreshPermissionChips();
    }

    @Override
    public final boolean isPolicyRespected() {
        return PermissionUtils.hasNotificationPermission(requireContext());
    }

    /**
     * Runs when the user tries to advance without permission. It shows a message bar at the top,
     * then asks for permission again.
     */
    @Override
    public final void onUserIllegallyRequestedNextPage() {
        View view = requireView();
        int[] styleAttrs = MessageBar.STYLE_ATTRS;
        CharSequence text = view.getResources().getText(R.string.require_permissions_toast);
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout seen
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                // The content frame ends the search at once. Any other FrameLayout is only a
                // fallback, kept in case nothing better is found further up.
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
            if (view == null) {
                break;
            }
        }
        // Thrown when the view tree has neither a CoordinatorLayout nor a FrameLayout.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
        int resourceId = array.getResourceId(0, -1);
        int resourceId1 = array.getResourceId(1, -1);
        array.recycle();
        // The mtrl layout is used only when both style attributes resolve. If either one is -1,
        // the design layout is used instead.
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup,
                false);
        MessageBar bar = new MessageBar(context, parentGroup, layout, layout);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(text);
        bar.duration = -1;
        MessageBarLayout barView = bar.view;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barView.getLayoutParams();
        // 48 is Gravity.TOP
        layoutParams.gravity = 48;
        barView.setLayoutParams(layoutParams);
        MessageBarManager manager = MessageBarManager.getInstance();
        int duration = bar.duration;
        int timeout = -2;
        // A duration of -2 is passed through unchanged. Any other duration is adjusted for
        // accessibility on API 29 and above.
        if (duration != -2) {
            timeout = Build.VERSION.SDK_INT >= 29
                    ? AccessibilityTimeouts.recommendedTimeout(bar.accessibilityManager, duration) : duration;
        }
        MessageBarCallback callback = bar.managerCallback;
        // All reads and writes of the manager's current and next records happen under its lock.
        synchronized (manager.lock) {
            // If this bar is already showing, only its timeout is replaced and rescheduled.
            if (manager.isCurrent(callback)) {
                MessageBarRecord current = manager.current;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.current);
            } else {
                MessageBarRecord next = manager.next;
                // A queued record for the same callback is updated in place rather than replaced.
                if (next != null && callback != null && next.callback.get() == callback) {
                    manager.next.duration = timeout;
                } else {
                    manager.next = new MessageBarRecord(timeout, callback);
                }
                MessageBarRecord current = manager.current;
                // With no current bar, or when cancelling it fails, the next bar is shown at once.
                // After a successful cancel, showNext is not called here.
                if (current == null || !manager.cancel(current, 4)) {
                    manager.current = null;
                    manager.showNext();
                }
            }
        }
        if (!PermissionUtils.hasNotificationPermission(requireContext())) {
            PermissionUtils.requestNotificationPermission(requireContext());
        }
    }

    /**
     * Green marks a granted permission, blue-grey a missing one. The test notification is posted
     * at most once, guarded by a flag in "notiflog_user".
     */
    public final void refreshPermissionChips() {
        if (PermissionUtils.hasNotificationPermission(requireContext())) {
            ((Chip) binding.grantNotificationButton).setChipBackgroundColorResource(R.color.md_green_500);
            boolean testNotifSent = false;
            try {
                testNotifSent = notifLogStore.context.getSharedPreferences("notiflog_user", 0)
                        .getBoolean("user_test_notif_sent", false);
            } catch (Exception e) {
                // Preference read failures are ignored
            }
            // The flag is written before posting, so a failed post is never retried on later
            // resumes.
            if (!testNotifSent) {
                try {
                    SharedPreferences.Editor editor = notifLogStore.context.getSharedPreferences("notiflog_user", 0).edit();
                    editor.putBoolean("user_test_notif_sent", true);
                    editor.commit();
                } catch (Exception e) {
                    // Preference write failures are ignored
                }
                // getContext() can be null once detached. Any resulting exception stays inside the
                // try and is logged as a warning.
                Context context = getContext();
                try {
                    NotificationBuilder builder = new NotificationBuilder(context, "notification_test");
                    builder.contentTitle = NotificationBuilder.trimText(context.getString(R.string.test_notification_title));
                    builder.contentText = NotificationBuilder.trimText(context.getText(R.string.test_notification_text));
                    builder.showWhen = true;
                    builder.setFlag(2, false);
                    builder.color = context.getResources().getColor(R.color.md_blue_500);
                    builder.notification.icon = R.mipmap.ic_launcher;
                    ExpandedTextStyle style = new ExpandedTextStyle();
                    style.bigText = NotificationBuilder.trimText(context.getString(R.string.test_notification_text));
                    style.bigTitle = NotificationBuilder.trimText(context.getString(R.string.test_notification_title));
                    builder.setStyle(style);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist only on API 26 and above, so the channel ID is
                    // set only there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ChannelFactory.prepare();
                        manager.createNotificationChannel(ChannelFactory.createTestChannel());
                        builder.channelId = "notification_test";
                    }
                    // Uses the fixed ID 0, so another post with ID 0 replaces this one.
                    manager.notify(0, builder.build());
                } catch (Exception e) {
                    AppLogger.logWarning(e);
                }
            }
        } else {
            ((Chip) binding.grantNotificationButton).setChipBackgroundColorResource(R.color.md_blue_grey_50);
        }

        Context context = requireContext();
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            ((Chip) binding.grantBatteryOptimizationButton).setChipBackgroundColorResource(R.color.md_green_500);
        } else {
            ((Chip) binding.grantBatteryOptimizationButton).setChipBackgroundColorResource(R.color.md_blue_grey_50);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen during creation, before the fragment is started; the returned
        // launcher is not kept.
        registerForActivityResult(new PermissionRequestContract(), new DialogActionListener(16, this));
        notifLogStore = new PrefsStore(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notification_permission, container, false);
        // Same missingId pattern: the exception names the first chip that could not be found.
        int missingId = R.id.grantBatteryOptimizationButton;
        Chip batteryChip = (Chip) e3_2.d(root, R.id.grantBatteryOptimizationButton);
        if (batteryChip != null) {
            missingId = R.id.grantNotificationButton;
            Chip notificationChip = (Chip) e3_2.d(root, R.id.grantNotificationButton);
            if (notificationChip != null) {
                this.binding = new LayoutBinding((LinearLayout) root, batteryChip, notificationChip, 29);
                return (LinearLayout) binding.root;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Chip) binding.grantNotificationButton).setOnClickListener(new PermissionClickListener(this, 0));
        ((Chip) binding.grantBatteryOptimizationButton).setOnClickListener(new PermissionClickListener(this, 1));
    }
}
