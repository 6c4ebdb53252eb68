/*
 * Bundles a key object with its raw bytes, Tink output prefix type and status, and copies the
 * bytes both on entry and on each read.
 */
package crypto.keys;

import java.util.Arrays;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

public final class KeyData {
    public final Object key;
    public final byte[] keyBytes;
    public final OutputPrefixType prefix;
    public final KeyStatusType status;

    public KeyData(Object key, byte[] keyBytes, OutputPrefixType prefix, KeyStatusType status) {
        this.key = key;
        // A null keyBytes throws NullPointerException here.
        this.keyBytes = Arrays.copyOf(keyBytes, keyBytes.length);
        this.prefix = prefix;
        this.status = status;
    }

    public final byte[] getKeyBytes() {
        byte[] bytes = this.keyBytes;
        if (bytes == null) {
            return null;
        }
        // Returns a fresh copy on each call, so changes to the returned array do not reach
        // keyBytes.
        return Arrays.copyOf(bytes, bytes.length);
    }
}
