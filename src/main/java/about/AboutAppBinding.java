package about;

import android.view.View;

/** Views of R.layout.about_app. */
public final class AboutAppBinding {
    public final View rootView;
    public final View appNameText;
    public final View copyrightText;
    public final View iconMadeByText;
    public final View openSourceLicenses;

    public AboutAppBinding(View rootView, View appNameText, View copyrightText, View iconMadeByText,
            View openSourceLicenses) {
        this.rootView = rootView;
        this.appNameText = appNameText;
        this.copyrightText = copyrightText;
        this.iconMadeByText = iconMadeByText;
        this.openSourceLicenses = openSourceLicenses;
    }
}
