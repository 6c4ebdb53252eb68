package handlers;

import android.content.Intent;
import android.view.View;

import app.ui.AboutAppDialog;
import app.ui.PremiumDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

/** The app's merged click listener, by code: 5 opens the licences from AboutAppDialog; 6 closes
 * PremiumDialog. */
public final class ClickAction implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ClickAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 5:
                AboutAppDialog about = (AboutAppDialog) target;
                about.startActivity(new Intent(about.requireContext(), OssLicensesMenuActivity.class));
                break;
            case 6:
                ((PremiumDialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
