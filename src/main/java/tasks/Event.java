package tasks;

/** What a queued Task is run for. */
public interface Event {
}
