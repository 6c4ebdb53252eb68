/*
 * Holds direct references to the views of the premium dialog, so callers read them as fields
 * instead of looking each one up. Every field is final and is set once by the constructor.
 */
package premium;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** Views of R.layout.premium_dialog_view. */
public final class PremiumDialogBinding {
    public final LinearLayout rootView;
    public final MaterialButton getPremiumButton;
    public final ImageView premiumCloseImage;
    public final TextView premiumCostDetails;
    public final TextView premiumDescription1;
    public final TextView premiumDescription2;
    public final TextView premiumDescription3;
    public final TextView premiumDescription4;
    public final TextView premiumTermsDesc;
    public final TextView premiumTitle;

    /**
     * Each argument is stored exactly as passed, with no null checks, so callers must keep this
     * parameter order; swapping two TextViews would still compile and bind the wrong text to a
     * field.
     */
    public PremiumDialogBinding(LinearLayout rootView, MaterialButton getPremiumButton, ImageView premiumCloseImage,
            TextView premiumCostDetails, TextView premiumDescription1, TextView premiumDescription2,
            TextView premiumDescription3, TextView premiumDescription4, TextView premiumTermsDesc,
            TextView premiumTitle) {
        this.rootView = rootView;
        this.getPremiumButton = getPremiumButton;
        this.premiumCloseImage = premiumCloseImage;
        this.premiumCostDetails = premiumCostDetails;
        this.premiumDescription1 = premiumDescription1;
        this.premiumDescription2 = premiumDescription2;
        this.premiumDescription3 = premiumDescription3;
        this.premiumDescription4 = premiumDescription4;
        this.premiumTermsDesc = premiumTermsDesc;
        this.premiumTitle = premiumTitle;
    }
}
