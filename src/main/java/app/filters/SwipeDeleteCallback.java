/*
 * Turns a left or right swipe on a list row into a delete, with the fragment and mode fixed at
 * construction. In mode 0 the fragment is a FiltersFragment, and the swipe only opens a confirm
 * dialog; its delete, cancel and dismiss listeners each get the row's position, and the delete one
 * also gets the filter's id. In mode 1 the fragment is a LogsFragment, and the row's notification
 * leaves the adapter list and the box at once, with the empty-state text updated.
 */
package app.filters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivex.noh.R;
import com.solrivex.noh.fragments.FiltersFragment;
import com.solrivex.noh.fragments.LogsFragment;
import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationObject;

/**
 * Swipe handler of a list, fixed to a fragment and a mode when built. Mode 0: a swiped filter row
 * asks to confirm its deletion; mode 1: a swiped history row is deleted.
 */
public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final int mode;
    public final ProFeatureFragment fragment;

    public SwipeDeleteCallback(ProFeatureFragment proFeatureFragment, int mode) {
        // Drag flags of 0 turn off reordering; swipes are accepted in either horizontal direction.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.mode = mode;
        this.fragment = proFeatureFragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always false, so a row is never moved by dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Read from the holder at swipe time because rows above may have been removed since
        // binding.
        int position = viewHolder.getBindingAdapterPosition();
        switch (mode) {
            case 0: {
                FiltersFragment filters = (FiltersFragment) fragment;
                NotificationFilter filter = filters.adapter.filters.get(position);
                new AlertDialog.Builder(filters.requireContext())
                        .setTitle(R.string.filter_delete_title)
                        .setMessage(R.string.filter_delete_message)
                        .setPositiveButton(R.string.filter_delete, new FilterDeleteClickListener(filters, filter.id, position))
                        .setNegativeButton(R.string.filter_cancel, new FiltersDialogClickListener(filters, position))
                        .setOnCancelListener(new FiltersDialogCancelListener(filters, position))
                        .show();
                return;
            }
            case 1: {
                // History row: delete the swiped notification from the box and the list.
                LogsFragment logsFragment = (LogsFragment) fragment;
                // The row is removed from the list first to get the object whose id the box then
                // deletes; the notify call follows so the adapter matches its data.
                NotificationObject notification = logsFragment.logsAdapter.items.remove(position);
                logsFragment.notificationBox.remove(notification.id);
                logsFragment.logsAdapter.notifyItemRemoved(position);
                // Shows the no-data text once the last row is gone.
                logsFragment.binding.noDataTextView.setVisibility(
                        logsFragment.logsAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
