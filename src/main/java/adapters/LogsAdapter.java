/*
 * Binds the history list: each row shows the app label, or the raw package name when no label is
 * found, then the time as an abbreviated date and time, then the title and text, with nulls shown
 * as empty. The items list is held by reference, so removals made on it elsewhere act on this
 * adapter's data and must be followed by a notify call. Taps go to the LogItemClickListener with
 * the row's current item and position.
 */
package adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationObject;

import java.util.List;

import callbacks.LogItemClickListener;

/** Rows of the history: app, time, title and text of each stored notification. */
public final class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.LogViewHolder> {
    public final Context context;
    public final List<NotificationObject> items;
    public final LogItemClickListener listener;

    public LogsAdapter(Context context, List<NotificationObject> items, LogItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false));
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        NotificationObject item = items.get(position);
        String appName = AppUtils.getAppLabel(context, item.packageName);
        // toText turns a null package name into an empty string rather than the text "null".
        holder.app.setText(appName != null ? appName : AppUtils.toText(item.packageName));
        // when is read as epoch milliseconds; the flags ask for both date and time with a short
        // month name, in the device locale.
        holder.time.setText(DateUtils.formatDateTime(context, item.when,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH));
        holder.title.setText(AppUtils.toText(item.title));
        holder.text.setText(AppUtils.toText(item.text));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because removals
            // above this row shift it; NO_POSITION means the row is being removed or not yet laid
            // out, and the tap is dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.onLogItemClick(items.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class LogViewHolder extends RecyclerView.ViewHolder {
        public final TextView app;
        public final TextView time;
        public final TextView title;
        public final TextView text;

        public LogViewHolder(View itemView) {
            super(itemView);
            app = itemView.findViewById(R.id.logItemAppTextView);
            time = itemView.findViewById(R.id.logItemTimeTextView);
            title = itemView.findViewById(R.id.logItemTitleTextView);
            text = itemView.findViewById(R.id.logItemTextTextView);
        }
    }
}
