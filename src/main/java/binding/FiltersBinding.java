/*
 * Looks up the filters screen's views from an inflated root: the filters list, the add button, and
 * two smaller buttons for app and text filters with their labels.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrivex.noh.R;

/** View binding of layout fragment_filters: the list and the FAB menu. */
public final class FiltersBinding {
    public final ConstraintLayout root;
    public final RecyclerView filtersRecyclerView;
    public final FloatingActionButton addFilterFab;
    public final FloatingActionButton appFilterFab;
    public final TextView appFilterLabel;
    public final FloatingActionButton textFilterFab;
    public final TextView textFilterLabel;

    public FiltersBinding(View root) {
        // The cast throws ClassCastException unless the root is a ConstraintLayout.
        this.root = (ConstraintLayout) root;
        // findViewById returns null for an id missing from the inflated layout, which leaves that
        // field null.
        this.filtersRecyclerView = root.findViewById(R.id.filtersRecyclerView);
        this.addFilterFab = root.findViewById(R.id.addFilterFab);
        this.appFilterFab = root.findViewById(R.id.appFilterFab);
        this.appFilterLabel = root.findViewById(R.id.appFilterLabel);
        this.textFilterFab = root.findViewById(R.id.textFilterFab);
        this.textFilterLabel = root.findViewById(R.id.textFilterLabel);
    }
}
