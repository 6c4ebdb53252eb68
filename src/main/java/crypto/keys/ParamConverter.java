package crypto.keys;

import params.KeyParameters;

/**
 * Each implementation pairs one primitive class with one proto class. parse builds the primitive
 * object from key parameters.
 */
public interface ParamConverter {
    Class getPrimitiveClass();

    Object parse(KeyParameters parameters);

    Class getProtoClass();
}
