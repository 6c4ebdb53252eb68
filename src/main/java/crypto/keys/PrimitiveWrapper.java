/*
 * Holds one primitive, accepted only as a PrimitiveImpl but stored under its Primitive type.
 */
package crypto.keys;

import base.Primitive;
import primitives.PrimitiveImpl;

public final class PrimitiveWrapper {
    public final Primitive primitive;

    public PrimitiveWrapper(PrimitiveImpl primitive) {
        this.primitive = primitive;
    }
}
