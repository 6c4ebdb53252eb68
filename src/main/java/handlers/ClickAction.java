package handlers;

import android.view.View;

import app.ui.PremiumDialog;

/** The app's merged click listener, by code: 6 closes PremiumDialog. */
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
            case 6:
                ((PremiumDialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
