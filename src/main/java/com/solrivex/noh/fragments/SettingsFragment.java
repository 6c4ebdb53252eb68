/*
 * Runs the settings screen: it inflates the layout, checks that every required view is present,
 * builds a SettingsBinding and registers itself as the click and switch listener. Switch changes
 * are written as booleans to the plain preferences. Card clicks open dialogs, the in-app review
 * flow or store listing, an email draft, web pages or the about dialog. Each onResume refreshes
 * the premium label, the biometric row, the notification count, the auto-delete days text and the
 * switch states, reading the inherited prefsStore, purchaseManager and notificationBox. The
 * binding field is valid only between onCreateView and onDestroyView.
 */
package com.solrivex.noh.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AboutAppDialog;

import analytics.Analytics;

import animation.CountUpdateListener;

import callbacks.ActionCallback;

import app.util.AppUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.material.slider.Slider;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solrivex.noh.R;

import databinding.SettingsBinding;

import dialogs.ActivityDialogClickListener;
import dialogs.DialogClickListener;

import logging.AppLogger;

import app.filters.DeleteDaysConfirmListener;
import app.filters.DeleteDaysSliderListener;
import app.filters.ProFeatureFragment;

import app.util.PermissionUtils;

/**
 * One instance handles all eight card clicks and all four switch changes, and tells them apart
 * only by view id. Ids it does not match are ignored.
 */
public class SettingsFragment extends ProFeatureFragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{

    /**
     * Null before onCreateView returns and again after onDestroyView, so any method that reads it
     * must run only while the view exists.
     */
    public SettingsBinding binding;
    /**
     * Created in onResume only when the count is above 10 and cancelled in onPause. The field
     * keeps the last animator until the next one replaces it.
     */
    public ValueAnimator countAnimator;
    /**
     * Set to the auto-delete dialog after it is shown. Each new click on that card overwrites it
     * with the new dialog.
     */
    public AlertDialog autoDeleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        // the first required view that is missing aborts the lookup
        int missingId = R.id.aboutAppLayout;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below. The block ends in a return, so code after it runs only on failure.
        lookup:
        {
            CardView aboutAppLayout = (CardView) AppUtils.findView(root, R.id.aboutAppLayout);
            if (aboutAppLayout == null) break lookup;

            missingId = R.id.autoDeleteAfterLayout;
            CardView autoDeleteAfterLayout = (CardView) AppUtils.findView(root, R.id.autoDeleteAfterLayout);
            if (autoDeleteAfterLayout == null) break lookup;

            missingId = R.id.autoDeleteDaysTextView;
            TextView autoDeleteDaysTextView = (TextView) AppUtils.findView(root, R.id.autoDeleteDaysTextView);
            if (autoDeleteDaysTextView == null) break lookup;

            missingId = R.id.biometricAuthLayout;
            CardView biometricAuthLayout = (CardView) AppUtils.findView(root, R.id.biometricAuthLayout);
            if (biometricAuthLayout == null) break lookup;

            missingId = R.id.biometricAuthSwitch;
            SwitchCompat biometricAuthSwitch = (SwitchCompat) AppUtils.findView(root, R.id.biometricAuthSwitch);
            if (biometricAuthSwitch == null) break lookup;

            missingId = R.id.contactUsLayout;
            CardView contactUsLayout = (CardView) AppUtils.findView(root, R.id.contactUsLayout);
            if (contactUsLayout == null) break lookup;

            missingId = R.id.deleteAllLogsLayout;
            CardView deleteAllLogsLayout = (CardView) AppUtils.findView(root, R.id.deleteAllLogsLayout);
            if (deleteAllLogsLayout == null) break lookup;

            missingId = R.id.getPremiumLayout;
            CardView getPremiumLayout = (CardView) AppUtils.findView(root, R.id.getPremiumLayout);
            if (getPremiumLayout == null) break lookup;

            missingId = R.id.notificationCountTextView;
            TextView notificationCountTextView = (TextView) AppUtils.findView(root, R.id.notificationCountTextView);
            if (notificationCountTextView == null) break lookup;

            missingId = R.id.notificationHistorySwitch;
            SwitchCompat notificationHistorySwitch = (SwitchCompat) AppUtils.findView(root, R.id.notificationHistorySwitch);
            if (notificationHistorySwitch == null) break lookup;

            missingId = R.id.ongoingFilteredSwitch;
            SwitchCompat ongoingFilteredSwitch = (SwitchCompat) AppUtils.findView(root, R.id.ongoingFilteredSwitch);
            if (ongoingFilteredSwitch == null) break lookup;

            missingId = R.id.premiumTextView;
            TextView premiumTextView = (TextView) AppUtils.findView(root, R.id.premiumTextView);
            if (premiumTextView == null) break lookup;

            missingId = R.id.privacyPolicyLayout;
            CardView privacyPolicyLayout = (CardView) AppUtils.findView(root, R.id.privacyPolicyLayout);
            if (privacyPolicyLayout == null) break lookup;

            missingId = R.id.rateAppLayout;
            CardView rateAppLayout = (CardView) AppUtils.findView(root, R.id.rateAppLayout);
            if (rateAppLayout == null) break lookup;

            missingId = R.id.summaryFilteredSwitch;
            SwitchCompat summaryFilteredSwitch = (SwitchCompat) AppUtils.findView(root, R.id.summaryFilteredSwitch);
            if (summaryFilteredSwitch == null) break lookup;

            missingId = R.id.termsOfUseLayout;
            CardView termsOfUseLayout = (CardView) AppUtils.findView(root, R.id.termsOfUseLayout);
            if (termsOfUseLayout == null) break lookup;

            // The cast requires the layout's root to be a ConstraintLayout, or a
            // ClassCastException is thrown. The views are passed in the order the SettingsBinding
            // constructor declares them.
            binding = new SettingsBinding((ConstraintLayout) root, aboutAppLayout, autoDeleteAfterLayout,
                    autoDeleteDaysTextView, biometricAuthLayout, biometricAuthSwitch, contactUsLayout,
                    deleteAllLogsLayout, getPremiumLayout, notificationCountTextView, notificationHistorySwitch,
                    ongoingFilteredSwitch, premiumTextView, privacyPolicyLayout, rateAppLayout,
                    summaryFilteredSwitch, termsOfUseLayout);

            // Must run after the binding is assigned, because it reads biometricAuthLayout and
            // premiumTextView through it.
            refreshPremiumAndBiometric();

            // All cards route to onClick on this fragment, which picks the action by the clicked
            // view's id.
            binding.getPremiumLayout.setOnClickListener(this);
            binding.autoDeleteAfterLayout.setOnClickListener(this);
            binding.deleteAllLogsLayout.setOnClickListener(this);
            binding.rateAppLayout.setOnClickListener(this);
            binding.contactUsLayout.setOnClickListener(this);
            binding.termsOfUseLayout.setOnClickListener(this);
            binding.privacyPolicyLayout.setOnClickListener(this);
            binding.aboutAppLayout.setOnClickListener(this);

            // All four switches route to onCheckedChanged, which maps each id to its own
            // preference key.
            binding.notificationHistorySwitch.setOnCheckedChangeListener(this);
            binding.biometricAuthSwitch.setOnCheckedChangeListener(this);
            binding.ongoingFilteredSwitch.setOnCheckedChangeListener(this);
            binding.summaryFilteredSwitch.setOnCheckedChangeListener(this);

            // Listeners are attached before this call, so any switch but history whose state
            // changes here fires onCheckedChanged and stores the loaded value again.
            loadSwitchStates();

            // This is the same view that was inflated above, now held by the binding.
            return binding.root;
        }

        // getResourceName gives the full resource name of the missing id, so the message names the
        // exact view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called at the end of onCreateView and on every onResume. Each preference read is wrapped in
     * its own try, so a read that throws leaves that switch at its default: history on, biometric
     * off, both filters on.
     */
    public final void loadSwitchStates()
    {
        // history is only shown as enabled while notification access is granted
        boolean isHistoryEnabled = false;
        // Without notification access the switch shows unchecked, whatever the stored value is.
        if (PermissionUtils.hasNotificationPermission(requireContext()))
        {
            boolean historyPref = true;
            try {
                // A missing key reads as true, so history counts as enabled until the user turns
                // it off.
                historyPref = prefsStore.getPlainPrefs().getBoolean("app_notif_history_enabled", true);
            } catch (Exception e) {
            }
            isHistoryEnabled = historyPref;
        }
        // Set without its listener, so showing it unchecked for want of access keeps the stored
        // choice for when access is granted.
        binding.notificationHistorySwitch.setOnCheckedChangeListener(null);
        // setChecked only fires a listener when the state actually changes. Clearing the listener
        // here keeps this step from writing anything.
        binding.notificationHistorySwitch.setChecked(isHistoryEnabled);
        binding.notificationHistorySwitch.setOnCheckedChangeListener(this);

        boolean isBiometricEnabled = false;
        try {
            isBiometricEnabled = prefsStore.getPlainPrefs().getBoolean("app_biometric_auth_enabled", false);
        } catch (Exception e) {
        }
        // Unlike history, this switch keeps its listener, so a change of state writes the same
        // value straight back. The switch is set even when refreshPremiumAndBiometric has hidden
        // its row.
        binding.biometricAuthSwitch.setChecked(isBiometricEnabled);

        boolean isOngoingFiltered = true;
        try {
            isOngoingFiltered = prefsStore.getPlainPrefs().getBoolean("app_ongoing_notif_filtered", true);
        } catch (Exception e) {
        }
        // A missing key reads as true, so ongoing notifications count as filtered by default.
        binding.ongoingFilteredSwitch.setChecked(isOngoingFiltered);

        boolean isSummaryFiltered = true;
        try {
            isSummaryFiltered = prefsStore.getPlainPrefs().getBoolean("app_summary_notif_filtered", true);
        } catch (Exception e) {
        }
        // Same default of true as the ongoing filter above.
        binding.summaryFilteredSwitch.setChecked(isSummaryFiltered);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // stop the count animation
        if (countAnimator != null)
        {
            // Removing the update listeners first means CountUpdateListener, which was given this
            // fragment, receives no further frames once the view may be going away.
            countAnimator.removeAllUpdateListeners();
            countAnimator.cancel();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logged on each resume, not only on first creation, so every return to the screen counts
        // as a view.
        Analytics.logScreen(requireContext(), "SettingsFragment");

        // Runs on each resume so a purchase or a change of biometric enrolment made elsewhere
        // shows up when the user comes back.
        refreshPremiumAndBiometric();

        int initialCount = (int) notificationBox.count();

        try {
            // Counts of 10 or less are shown directly. Example: 8 is shown as "8" at once, while
            // 250 animates from 0 to 250 over 1500 ms.
            if (initialCount > 10) {
                countAnimator = ValueAnimator.ofInt(0, initialCount);
                countAnimator.setDuration(1500);
                countAnimator.addUpdateListener(new CountUpdateListener(1, this));
                countAnimator.start();
            } else {
                binding.notificationCountTextView.setText(String.valueOf(initialCount));
            }
        } catch (Exception e) {
            // Any failure while setting up the animation falls back to showing the plain number,
            // so the text is never left empty.
            AppLogger.logDebug(e);
            binding.notificationCountTextView.setText(String.valueOf(initialCount));
        }

        int currentDays = 7;
        try {
            currentDays = prefsStore.getPlainPrefs().getInt("auto_delete_days", 7);
        } catch (Exception e) {
        }

        // Free users are limited to 7 days
        if (!purchaseManager.isPremium() && currentDays > 7)
        {
            try {
                SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                editor.putInt("auto_delete_days", 7); // Forcefully reset them to 7 days
                // If the write throws, currentDays is still set to 7 below, so the screen shows 7
                // even though the stored value was not changed.
                editor.commit();
            } catch (Exception e) {
            }
            currentDays = 7;
        }

        // Example: 7 becomes "7 " followed by the localized days word.
        String formattedDays = currentDays + " " + getString(R.string.days);
        // 31 is the slider maximum set in onClick. Here only exactly 31 reads as forever, and any
        // other number is shown as a count of days.
        if (currentDays == 31) {
            formattedDays = getString(R.string.forever);
        }

        binding.autoDeleteDaysTextView.setText(formattedDays);

        // capture switch states
        loadSwitchStates();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releasing the binding lets the view tree be freed. Any callback that reaches binding
        // after this point gets a NullPointerException.
        binding = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isChecked)
    {
        if (switchButton.getId() == R.id.notificationHistorySwitch)
        {
            // Turning history on without access starts the permission request but still stores
            // true below. loadSwitchStates keeps the switch unchecked until access is actually
            // granted.
            if (isChecked && !PermissionUtils.hasNotificationPermission(requireContext()))
            {
                PermissionUtils.requestNotificationPermission(requireContext());
            }

            try {
                SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                editor.putBoolean("app_notif_history_enabled", isChecked);
                // commit writes synchronously on the main thread. A failure is swallowed, and the
                // switch keeps its new visual state anyway.
                editor.commit();
            } catch (Exception e) {
            }
        }
        else if (switchButton.getId() == R.id.biometricAuthSwitch)
        {
            try {
                SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                editor.putBoolean("app_biometric_auth_enabled", isChecked);
                // The stored flag is written no matter whether biometric authentication is
                // available. This code only uses availability to hide the row.
                editor.commit();
            } catch (Exception e) {
            }
        }
        else if (switchButton.getId() == R.id.ongoingFilteredSwitch)
        {
            try {
                SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                // Fires both for taps and when loadSwitchStates changes the state
                // programmatically.
                editor.putBoolean("app_ongoing_notif_filtered", isChecked);
                editor.commit();
            } catch (Exception e) {
            }
        }
        else if (switchButton.getId() == R.id.summaryFilteredSwitch)
        {
            try {
                SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                // Same write pattern as the other switches: synchronous, and errors are ignored.
                editor.putBoolean("app_summary_notif_filtered", isChecked);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.getPremiumLayout)
        {
            showPremiumPrompt();
        }
        else if (view.getId() == R.id.autoDeleteAfterLayout)
        {
            // Read once when the dialog opens. Both the slider listener and the save listener
            // receive this captured value, so a purchase made while the dialog is open is not seen
            // by them.
            boolean isPremium = purchaseManager.isPremium();

            // Inflated with no parent because the dialog becomes its host through setView.
            View sliderView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.auto_delete_days_view, null, false);

            TextView autoDeletePremiumText = sliderView.findViewById(R.id.autoDeletePremiumText);
            Slider autoDeleteSlider = sliderView.findViewById(R.id.autoDeleteSlider);

            int currentDays = 7;
            try {
                currentDays = prefsStore.getPlainPrefs().getInt("auto_delete_days", 7);
            } catch (Exception e) {
            }

            // Values of 31 or more read as forever. Any smaller value is shown as a number of
            // days, for example "14 days".
            if (currentDays >= 31) {
                autoDeletePremiumText.setText(R.string.forever);
            }
            else {
                autoDeletePremiumText.setText(currentDays + " " + getString(R.string.days));
            }

            // Starts the slider at the stored value, with the same default of 7 when the read
            // fails, and caps it at 31.
            autoDeleteSlider.setValue(currentDays);
            autoDeleteSlider.setValueTo(31);

            // ActionCallback is given the slider itself along with this fragment.
            autoDeleteSlider.setLabelFormatter(new ActionCallback(this, 4, autoDeleteSlider));

            // Receives the premium flag and the text view, so dragging the slider can update the
            // label shown above it.
            DeleteDaysSliderListener dayslistener = new DeleteDaysSliderListener(this,
                    isPremium, autoDeletePremiumText);

            // register the change listener on the slider
            autoDeleteSlider.addOnChangeListener(dayslistener);

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setView(sliderView);
            builder.setTitle(R.string.auto_delete_notifications);
            builder.setMessage(R.string.auto_delete_notification_desc);
            builder.setCancelable(true);
            // The dialog is cancelable, so back or an outside tap triggers this listener instead
            // of the save button.
            builder.setOnCancelListener(new DialogClickListener(2));

            // Save passes the slider and the captured premium flag to DeleteDaysConfirmListener.
            // No negative button is set, so cancelling is the only other way out.
            builder.setPositiveButton(R.string.save, new DeleteDaysConfirmListener(
                    this, autoDeleteSlider, isPremium));

            AlertDialog dialog = builder.create();
            dialog.show();

            // Assigned only after show(), so the field holds a dialog that is already visible.
            autoDeleteDialog = dialog;
        }
        else if (view.getId() == R.id.deleteAllLogsLayout)
        {
            // The whole dialog build is guarded, and a failure is only logged at info level, so
            // the click then does nothing visible.
            try
            {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(requireContext());
                confirmBuilder.setTitle(R.string.delete_all_notifications);
                confirmBuilder.setMessage(R.string.all_notifications_deleted_desc);
                confirmBuilder.setOnCancelListener(new DialogClickListener(1));

                // Only a positive button is set. With cancelable true, the user dismisses the
                // dialog by back or an outside tap.
                confirmBuilder.setPositiveButton(R.string.delete, new ActivityDialogClickListener(1, this));
                confirmBuilder.setCancelable(true);

                confirmBuilder.create().show();
            }
            catch (Exception e) {
                AppLogger.logInfo(e);
            }
        }
        else if (view.getId() == R.id.rateAppLayout)
        {
            // The first tap runs the in-app review flow and sets this flag. Every later tap opens
            // the store listing instead.
            boolean rateGiven = false;
            try {
                rateGiven = prefsStore.getPlainPrefs().getBoolean("app_rate_given", false);
            } catch (Exception e) {
            }

            if (rateGiven)
            {
                // Both URLs below use the app's real package name taken at runtime.
                String appId = requireContext().getPackageName();
                try
                {
                    String appUrl = "market://details?id=" + appId;
                    Intent playIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    // The market scheme needs an installed store app. Without one, startActivity
                    // throws ActivityNotFoundException, and the web URL is tried next.
                    startActivity(playIntent);
                }
                catch (Exception e)
                {
                    try
                    {
                        // fall back to the web url
                        String appUrl = "https://play.google.com/store/apps/details?id=" + appId;
                        Intent playIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                        startActivity(playIntent);
                    }
                    catch (Exception ex)
                    {
                        String error = getString(R.string.unable_to_redirect_play_store);
                        // Reached only when neither the store app nor a browser can open the
                        // listing.
                        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else {

                Context context = requireContext();
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred for the review manager, with the fragment's
                // context as the fallback.
                Context reviewContext = applicationContext != null ? applicationContext : context;

                ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
                // Without the Play Store the task fails at once. The completion listener below
                // runs on failure too.
                Task reviewInfoTask = reviewManager.requestReviewFlow();

                // The result of the request, success or failure, is handled by ActionCallback,
                // which is given the review manager.
                reviewInfoTask.addOnCompleteListener(new ActionCallback(this, 5, reviewManager));

                try {
                    // The flag is written right after the request starts, without waiting for the
                    // result. A failed flow still sends the next tap to the store listing.
                    SharedPreferences.Editor editor = prefsStore.getPlainPrefs().edit();
                    editor.putBoolean("app_rate_given", true);
                    editor.commit();
                } catch (Exception e) {
                }
            }

        }
        else if (view.getId() == R.id.contactUsLayout)
        {
            String appName = getString(R.string.app_name);
            // Example subject: the app name, then " - ", then the localized support word.
            String emailSubject = appName + " - " + getString(R.string.support);

            // getActivity can return null. In that case the package lookup below throws, the catch
            // logs it, and the install lines are left out.
            Context activity = getActivity();
            // The opening lines are fixed text. The OS and device lines that follow are read from
            // android.os.Build at runtime.
            StringBuilder deviceInfoBuilder = new StringBuilder("\n Package: com.vendor.app\n Version Name: 1.1.11\n Version Code: 21\n Build Type: release\n OS Version: ");
            deviceInfoBuilder.append(System.getProperty("os.version"));
            deviceInfoBuilder.append(" (");
            deviceInfoBuilder.append(Build.VERSION.INCREMENTAL);
            deviceInfoBuilder.append(")\n OS API Level: ");
            deviceInfoBuilder.append(Build.VERSION.SDK_INT);
            deviceInfoBuilder.append("\n Device: ");
            deviceInfoBuilder.append(Build.DEVICE);
            deviceInfoBuilder.append("\n Model: ");
            deviceInfoBuilder.append(Build.MODEL);
            deviceInfoBuilder.append(" (");
            deviceInfoBuilder.append(Build.PRODUCT);
            deviceInfoBuilder.append(")");

            try
            {
                // The install lines describe the package actually installed on the device, as the
                // package manager reports it.
                PackageInfo packageInfo = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                deviceInfoBuilder.append("\n Install Package Name: ");
                deviceInfoBuilder.append(activity.getPackageName());
                deviceInfoBuilder.append("\n Install Version Name: ");
                deviceInfoBuilder.append(packageInfo.versionName);
                deviceInfoBuilder.append("\n Install Version Code: ");
                deviceInfoBuilder.append(packageInfo.versionCode);
                deviceInfoBuilder.append("\n");
            }
            catch (Exception e)
            {
                AppLogger.logWarning(e);
            }

            // Manufacturer and tags are appended after the try, so they are present even when the
            // package lookup failed.
            String deviceInfo = deviceInfoBuilder.append("\n Manufacturer: ").append(Build.MANUFACTURER)
                    .append("\n Tags: ").append(Build.TAGS).toString();

            // The trailing blank lines leave room for the user to type below the device details.
            String emailBody = deviceInfo + "\n\n";

            Context context = requireContext();

            try
            {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
                // recipient is passed in EXTRA_EMAIL instead.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, emailBody);

                // If no email app resolves, nothing happens and the user sees no message.
                if (intent.resolveActivity(context.getPackageManager()) != null)
                {
                    // The chooser is started from the context rather than the fragment, titled
                    // with the localized select string.
                    Intent chooser = Intent.createChooser(intent, context.getResources()
                            .getString(R.string.select));
                    context.startActivity(chooser);
                }
            }
            catch (Exception e)
            {
                AppLogger.logSevere(e);
            }
        }
        else if (view.getId() == R.id.termsOfUseLayout)
        {
            // Opened through openUrl, so a device with no browser does nothing instead of
            // crashing.
            openUrl("https://vendor.example/terms");
        }
        else if (view.getId() == R.id.privacyPolicyLayout)
        {
            openUrl("https://vendor.example/privacy");
        }
        else if (view.getId() == R.id.aboutAppLayout)
        {
            AboutAppDialog aboutAppDialog = new AboutAppDialog();
            // The localized about string doubles as the fragment manager tag for the dialog.
            aboutAppDialog.show(requireActivity().getSupportFragmentManager(),
                    getString(R.string.about));
        }
    }

    public final void openUrl(String url)
    {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // Checking resolveActivity first avoids ActivityNotFoundException. When no handler is
            // found the call returns silently, and any other exception is logged at debug level.
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null)
            {
                startActivity(intent);
            }
        } catch (Exception e)
        {
            AppLogger.logDebug(e);
        }
    }

    /**
     * Shows the biometric row only when the check below answers BIOMETRIC_SUCCESS. If the check
     * throws, the row is hidden. The premium label follows purchaseManager.isPremium at the time of
     * the call, which is why this runs again on every resume.
     */
    public final void refreshPremiumAndBiometric()
    {
        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = requireContext();
        boolean canAuth = false;

        try {
            // BIOMETRIC_WEAK accepts weak-class sensors as well as strong ones. Any result other
            // than success, such as no hardware or nothing enrolled, hides the row.
            canAuth = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            AppLogger.logSevere(e);
        }

        binding.biometricAuthLayout.setVisibility(canAuth ? View.VISIBLE : View.GONE);

        // Checked on every call, so the label always matches the purchase state at that moment.
        if (purchaseManager.isPremium())
        {
            binding.premiumTextView.setText(R.string.you_are_premium);
        }
        else
        {
            binding.premiumTextView.setText(R.string.get_premium);
        }
    }
}
