package callbacks;

/** FiltersFragment, told by the filter sheets that a filter was added. */
public interface FilterCallback {
    void onFilterAdded();
}
