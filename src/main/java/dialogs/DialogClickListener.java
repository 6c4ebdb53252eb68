package dialogs;

import android.content.DialogInterface;

/** The app's merged cancel listener of its confirm dialogs; each code is one dialog. */
public final class DialogClickListener implements DialogInterface.OnCancelListener {
    public final int code;

    public DialogClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (code) {
            case 0:
                // LogDetailsActivity's delete confirm: cancelling just closes it.
                dialog.dismiss();
                break;
        }
    }
}
