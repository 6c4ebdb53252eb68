package about;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** Views of R.layout.about_app. */
public final class AboutAppBinding {
    public final LinearLayout rootView;
    public final TextView appNameText;
    public final TextView copyrightText;
    public final TextView iconMadeByText;
    public final MaterialButton openSourceLicenses;

    /**
     * Stores each argument unchanged and checks none for null, so a missing view leaves its field
     * null.
     */
    public AboutAppBinding(LinearLayout rootView, TextView appNameText, TextView copyrightText, TextView iconMadeByText,
            MaterialButton openSourceLicenses) {
        this.rootView = rootView;
        this.appNameText = appNameText;
        this.copyrightText = copyrightText;
        this.iconMadeByText = iconMadeByText;
        this.openSourceLicenses = openSourceLicenses;
    }
}
