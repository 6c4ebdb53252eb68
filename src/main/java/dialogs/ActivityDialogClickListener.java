package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrivex.noh.activities.LogDetailsActivity;

/** The app's merged positive-button listener of its confirm dialogs; each code is one dialog. */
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
            case 0: {
                // LogDetailsActivity: delete this log, hand its list position back, close.
                LogDetailsActivity activity = (LogDetailsActivity) target;
                activity.notificationBox.remove(activity.logId);
                Intent result = new Intent();
                result.putExtra("position", activity.position);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                break;
            }
        }
    }
}
