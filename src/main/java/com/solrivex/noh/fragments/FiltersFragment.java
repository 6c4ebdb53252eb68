/*
 * Lists every filter from filterBox in a RecyclerView and rebuilds that list whenever a filter is
 * added. onCreateView must run before loadFilters or hideFabMenu, since they use the adapter and
 * binding it creates; once onDestroyView clears binding, hideFabMenu would throw. The fragment
 * passes itself to the swipe callback and to the three FAB listeners. As a FilterCallback it
 * receives onFilterAdded and reloads.
 */
package com.solrivex.noh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrivex.noh.R;

import adapters.FiltersAdapter;
import analytics.Analytics;
import app.filters.SwipeDeleteCallback;
import app.filters.FiltersClickListener;
import app.filters.ProFeatureFragment;
import binding.FiltersBinding;
import callbacks.FilterCallback;

/**
 * The filters tab: the stored filters (a swipe asks to delete one) and a FAB menu that adds an
 * app filter or a text filter.
 */
public class FiltersFragment extends ProFeatureFragment implements FilterCallback {
    public FiltersBinding binding;
    public FiltersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new FiltersBinding(inflater.inflate(R.layout.fragment_filters, container, false));
        adapter = new FiltersAdapter();
        binding.filtersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filtersRecyclerView.setAdapter(adapter);
        new ItemTouchHelper(new SwipeDeleteCallback(this, 0)).attachToRecyclerView(binding.filtersRecyclerView);
        // The codes 0, 1 and 2 select which of FiltersClickListener's behaviours each button gets.
        binding.addFilterFab.setOnClickListener(new FiltersClickListener(this, 0));
        binding.textFilterFab.setOnClickListener(new FiltersClickListener(this, 1));
        binding.appFilterFab.setOnClickListener(new FiltersClickListener(this, 2));
        loadFilters();
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no views after they are destroyed; any later use of
        // binding throws.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(requireContext(), "FiltersFragment");
    }

    /** Reads every stored filter into the list. */
    public final void loadFilters() {
        // The whole list is replaced and redrawn rather than diffed, so the cost grows with the
        // number of stored filters.
        adapter.filters = filterBox.getAll();
        adapter.notifyDataSetChanged();
    }

    public final void hideFabMenu() {
        binding.textFilterFab.hide();
        binding.textFilterLabel.setVisibility(View.GONE);
        binding.appFilterFab.hide();
        binding.appFilterLabel.setVisibility(View.GONE);
    }

    @Override
    public void onFilterAdded() {
        loadFilters();
    }
}
