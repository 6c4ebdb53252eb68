package dialogs;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.SettingsFragment;

/** Merged dialog button listener, told apart by code: 1 deletes all logs and refreshes the count. */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final Object target;

    public ActivityDialogClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 1 -> {
                SettingsFragment fragment = (SettingsFragment) target;
                fragment.notificationBox.removeAll();
                fragment.binding.notificationCountTextView.setText(String.valueOf(fragment.notificationBox.count()));
            }
        }
    }
}
