package crypto.keys;

import java.util.Arrays;

import proto.PrefixType;
import proto.StatusType;

public final class KeyData {
    public final Object key;
    public final byte[] keyBytes;
    public final PrefixType prefix;
    public final StatusType status;

    public KeyData(Object key, byte[] keyBytes, PrefixType prefix, StatusType status) {
        this.key = key;
        // Copies the array so later changes by the caller don't reach this object. keyBytes must
        // not be null.
        this.keyBytes = Arrays.copyOf(keyBytes, keyBytes.length);
        this.prefix = prefix;
        this.status = status;
    }

    public final byte[] getKeyBytes() {
        byte[] bytes = this.keyBytes;
        if (bytes == null) {
            return null;
        }
        // Hands out a copy so callers cannot alter the stored bytes.
        return Arrays.copyOf(bytes, bytes.length);
    }
}
