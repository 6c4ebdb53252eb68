package traversal;

/** Something whose nodes a NodeVisitor is walked over. */
public interface NodeSource {
}
