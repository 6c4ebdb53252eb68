package content;

/** The content a Snapshot carries. */
public interface Payload {
}
