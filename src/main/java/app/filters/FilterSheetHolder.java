package app.filters;

/**
 * Holds the sheet that was open when the date picker was shown. A new holder is made for each
 * picker.
 */
public final class FilterSheetHolder {
    public final LogsSearchBottomSheet fragment;

    public FilterSheetHolder(LogsSearchBottomSheet logsSearchBottomSheet) {
        this.fragment = logsSearchBottomSheet;
    }
}
