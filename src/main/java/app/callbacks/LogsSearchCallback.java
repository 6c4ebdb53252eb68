package app.callbacks;

/** The owner of a LogsSearchBottomSheet (the history, LogsFragment), which the sheet hands its selection to. */
public interface LogsSearchCallback {
}
