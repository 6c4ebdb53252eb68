/*
 * Converts Tink Parameters into an object and reports its primitive and proto classes.
 */
package crypto.keys;

import com.google.crypto.tink.Parameters;

public interface ParamConverter {
    Class getPrimitiveClass();

    Object parse(Parameters parameters);

    Class getProtoClass();
}
