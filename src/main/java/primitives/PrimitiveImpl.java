/*
 * A concrete Primitive implementation that declares no members of its own.
 */
package primitives;

import base.Primitive;

public class PrimitiveImpl implements Primitive {
}
