package app.viewmodel;

/** An entry held by ObserverViewModel until its owner is cleared. */
public interface ManagedEntry {
    void release();
}
