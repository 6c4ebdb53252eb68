package app.viewmodel;

/** Receives the results a ListenerHub delivers. */
public interface ResultCallbacks {
}
