package callbacks;

import com.solrivex.noh.models.NotificationObject;

/** Told when a row of the history list is tapped. */
public interface LogItemClickListener {
    void onLogItemClick(NotificationObject notification, int position);
}
