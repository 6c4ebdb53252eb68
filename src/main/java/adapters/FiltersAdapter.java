/*
 * Feeds the filters RecyclerView from the public filters list: each row inflates filter_item and
 * binds a type label and a value. Rows of the app type look up the installed app's label by the
 * stored value and fall back to that raw value when none is found. Title filters get the title
 * label, and every other type gets the description label.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.solrivex.noh.R;
import com.solrivex.noh.models.NotificationFilter;

import java.util.ArrayList;
import java.util.List;

/** The filters list: one row per filter, its type and its value (an app filter shows the app's label). */
public final class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.Holder> {
    /**
     * Callers replace or edit this list directly and the adapter keeps no copy, so after a change
     * the owner has to call a notify method for the rows to refresh.
     */
    public List<NotificationFilter> filters = new ArrayList<>();

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView typeText;
        public final TextView valueText;

        public Holder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.filterTypeText);
            valueText = itemView.findViewById(R.id.filterValueText);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationFilter filter = filters.get(position);
        String value = filter.value;
        // The description label is the default for any type that is neither app nor title,
        // including a null type, because equals is called on the constants.
        int type = R.string.filter_type_desc;
        if (NotificationFilter.TYPE_APP.equals(filter.type)) {
            type = R.string.filter_type_app;
            String label = AppUtils.getAppLabel(holder.itemView.getContext(), filter.value);
            // Example: a filter for an uninstalled package gets null from getAppLabel, so the row
            // shows the stored package string instead.
            value = label != null ? label : filter.value;
        } else if (NotificationFilter.TYPE_TEXT_TITLE.equals(filter.type)) {
            type = R.string.filter_type_title;
        }
        holder.typeText.setText(type);
        holder.valueText.setText(value);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
