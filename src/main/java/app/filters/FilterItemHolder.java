package app.filters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivex.noh.fragments.LogsFragment;
import com.solrivex.noh.models.NotificationObject;

/**
 * Holds a fragment and an item index, both fixed when the holder is built.
 */
public final class FilterItemHolder extends ItemTouchHelper.SimpleCallback {
    public final int index;
    public final ProFeatureFragment fragment;

    public FilterItemHolder(ProFeatureFragment proFeatureFragment, int index) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.index = index;
        this.fragment = proFeatureFragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        switch (index) {
            case 1: {
                // History row: delete the swiped notification from the box and the list.
                LogsFragment logsFragment = (LogsFragment) fragment;
                NotificationObject notification = logsFragment.logsAdapter.items.remove(position);
                logsFragment.notificationBox.remove(notification.id);
                logsFragment.logsAdapter.notifyItemRemoved(position);
                ((TextView) logsFragment.binding.c).setVisibility(
                        logsFragment.logsAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
