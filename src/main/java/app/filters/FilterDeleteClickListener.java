package app.filters;

import android.content.DialogInterface;

import com.solrivex.noh.fragments.FiltersFragment;

public final class FilterDeleteClickListener implements DialogInterface.OnClickListener {
    public final long appId;
    public final FiltersFragment fragment;
    public final int ruleId;

    public FilterDeleteClickListener(FiltersFragment filtersFragment, long appId, int ruleId) {
        this.fragment = filtersFragment;
        this.appId = appId;
        this.ruleId = ruleId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = FiltersFragment.DEFAULT_INDEX;
        // The box is changed before loadFilters runs, so the reload reads the state after this
        // call.
        this.fragment.filterBox.remove(this.appId);
        this.fragment.adapter.notifyItemRemoved(this.ruleId);
        this.fragment.loadFilters();
    }
}
