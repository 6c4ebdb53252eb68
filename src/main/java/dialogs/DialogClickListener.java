package dialogs;

import android.content.DialogInterface;

/** Merged cancel listener, told apart by code: 0 closes the cancelled dialog. */
public final class DialogClickListener implements DialogInterface.OnCancelListener {
    public final int code;

    public DialogClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (code) {
            case 0 -> dialog.dismiss();
        }
    }
}
