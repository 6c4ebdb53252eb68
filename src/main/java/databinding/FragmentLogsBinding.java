/*
 * Holds final references to the views of the logs screen: the root ConstraintLayout, the list, its
 * empty-state text, and the search and filter controls. The constructor only stores what it is
 * given, so every view must be found before the call, and none can be replaced later.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of fragment_logs. */
public final class FragmentLogsBinding {
    public final ConstraintLayout root;
    public final CardView filterCardView;
    public final TextView noDataTextView;
    public final RecyclerView recyclerView;
    public final LinearLayout searchAndFilterView;
    public final TextInputEditText searchEditText;
    public final ChipGroup filterChipGroup;

    /**
     * Each argument has a distinct type, so arguments cannot be swapped by mistake. Nothing checks
     * for null, so a missing view fails only where its field is used.
     */
    public FragmentLogsBinding(ConstraintLayout root, CardView filterCardView, TextView noDataTextView, RecyclerView recyclerView,
            LinearLayout searchAndFilterView, TextInputEditText searchEditText, ChipGroup filterChipGroup) {
        this.root = root;
        this.filterCardView = filterCardView;
        this.noDataTextView = noDataTextView;
        this.recyclerView = recyclerView;
        this.searchAndFilterView = searchAndFilterView;
        this.searchEditText = searchEditText;
        this.filterChipGroup = filterChipGroup;
    }
}
