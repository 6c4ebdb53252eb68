/*
 * Bundles the views of the settings screen, fixed at construction: nine CardView rows, four
 * SwitchCompat toggles and three TextViews under the root layout. Nothing here inflates or looks
 * up a view, and nothing reads a preference.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout fragment_settings. */
public final class SettingsBinding {
    public final ConstraintLayout root;
    public final CardView aboutAppLayout;
    public final CardView autoDeleteAfterLayout;
    public final TextView autoDeleteDaysTextView;
    public final CardView biometricAuthLayout;
    public final SwitchCompat biometricAuthSwitch;
    public final CardView contactUsLayout;
    public final CardView deleteAllLogsLayout;
    public final CardView getPremiumLayout;
    /**
     * ActivityDialogClickListener rewrites this view after delete-all with notificationBox.count()
     * as a decimal string, so it reads 0 when the box is empty.
     */
    public final TextView notificationCountTextView;
    public final SwitchCompat notificationHistorySwitch;
    public final SwitchCompat ongoingFilteredSwitch;
    public final TextView premiumTextView;
    public final CardView privacyPolicyLayout;
    public final CardView rateAppLayout;
    public final SwitchCompat summaryFilteredSwitch;
    public final CardView termsOfUseLayout;

    /**
     * Arguments are stored in the given order with no checks. Nine parameters are CardViews and
     * four are SwitchCompats, so passing two of one type in the wrong order compiles but binds
     * each view to the wrong field.
     */
    public SettingsBinding(ConstraintLayout root, CardView aboutAppLayout, CardView autoDeleteAfterLayout,
            TextView autoDeleteDaysTextView, CardView biometricAuthLayout, SwitchCompat biometricAuthSwitch,
            CardView contactUsLayout, CardView deleteAllLogsLayout, CardView getPremiumLayout,
            TextView notificationCountTextView, SwitchCompat notificationHistorySwitch,
            SwitchCompat ongoingFilteredSwitch, TextView premiumTextView, CardView privacyPolicyLayout,
            CardView rateAppLayout, SwitchCompat summaryFilteredSwitch, CardView termsOfUseLayout) {
        this.root = root;
        this.aboutAppLayout = aboutAppLayout;
        this.autoDeleteAfterLayout = autoDeleteAfterLayout;
        this.autoDeleteDaysTextView = autoDeleteDaysTextView;
        this.biometricAuthLayout = biometricAuthLayout;
        this.biometricAuthSwitch = biometricAuthSwitch;
        this.contactUsLayout = contactUsLayout;
        this.deleteAllLogsLayout = deleteAllLogsLayout;
        this.getPremiumLayout = getPremiumLayout;
        this.notificationCountTextView = notificationCountTextView;
        this.notificationHistorySwitch = notificationHistorySwitch;
        this.ongoingFilteredSwitch = ongoingFilteredSwitch;
        this.premiumTextView = premiumTextView;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.rateAppLayout = rateAppLayout;
        this.summaryFilteredSwitch = summaryFilteredSwitch;
        this.termsOfUseLayout = termsOfUseLayout;
    }
}
