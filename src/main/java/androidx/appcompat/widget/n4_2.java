package androidx.appcompat.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of fragment_logs. */
public final class n4_2 {
    public final ConstraintLayout a;
    public final CardView b;
    public final TextView c;
    public final RecyclerView d;
    public final LinearLayout e;
    public final TextInputEditText f;
    public final ChipGroup g;

    public n4_2(ConstraintLayout root, CardView filterCardView, TextView noDataTextView, RecyclerView recyclerView,
            LinearLayout searchAndFilterView, TextInputEditText searchEditText, ChipGroup filterChipGroup) {
        this.a = root;
        this.b = filterCardView;
        this.c = noDataTextView;
        this.d = recyclerView;
        this.e = searchAndFilterView;
        this.f = searchEditText;
        this.g = filterChipGroup;
    }
}
