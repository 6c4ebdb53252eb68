/*
 * Declares no methods; it is the type that NodeVisitor.visit receives.
 */
package traversal;

public interface Node {
}
