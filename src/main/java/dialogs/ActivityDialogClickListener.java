package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrivex.noh.activities.LogDetailsActivity;

/** Merged dialog button listener, told apart by code: 0 deletes the shown log, hands its position back and finishes. */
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
            case 0 -> {
                LogDetailsActivity activity = (LogDetailsActivity) target;
                activity.notificationBox.remove(activity.logId);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position", activity.position));
                activity.finish();
            }
        }
    }
}
