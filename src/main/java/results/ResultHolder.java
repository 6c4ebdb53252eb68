package results;

/** The source whose results a ListenerHub hands to its callbacks. */
public class ResultHolder {
}
