/*
 * A single callback, called with a Node and an int value.
 */
package traversal;

public interface NodeVisitor {
    void visit(Node node, int value);
}
