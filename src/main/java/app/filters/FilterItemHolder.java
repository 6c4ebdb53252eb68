package app.filters;

import androidx.recyclerview.widget.x_2;

/**
 * Holds a fragment and an item index, both fixed when the holder is built.
 */
public final class FilterItemHolder extends x_2 {
    public final int index;
    public final ProFeatureFragment fragment;

    public FilterItemHolder(ProFeatureFragment proFeatureFragment, int index) {
        super();
        this.index = index;
        this.fragment = proFeatureFragment;
    }
}
