/*
 * An interface with no members; implementing it adds nothing to a class.
 */
package base;

public interface Primitive {
}
