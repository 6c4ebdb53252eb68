/*
 * Abstract base that only records, in a public final field, the key class its subclass passes in.
 */
package crypto.keys;

public abstract class KeyManagerBase {
    public final Class keyClass;

    public KeyManagerBase(Class keyClass) {
        this.keyClass = keyClass;
    }
}
