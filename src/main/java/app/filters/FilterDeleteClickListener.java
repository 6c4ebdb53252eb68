/*
 * Dialog button handler that deletes one stored filter. It removes the entity with filterId from
 * the fragment's filter box, tells the adapter that the row at position is gone, then reloads the
 * list through loadFilters.
 */
package app.filters;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.FiltersFragment;

public final class FilterDeleteClickListener implements DialogInterface.OnClickListener {
    public final long filterId;
    public final FiltersFragment fragment;
    public final int position;

    public FilterDeleteClickListener(FiltersFragment filtersFragment, long filterId, int position) {
        this.fragment = filtersFragment;
        this.filterId = filterId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.filterBox.remove(this.filterId);
        this.fragment.adapter.notifyItemRemoved(this.position);
        this.fragment.loadFilters();
    }
}
