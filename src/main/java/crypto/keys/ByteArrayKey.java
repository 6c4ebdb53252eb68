/*
 * Wraps a byte array as a key with value-based equality, hashing and ordering, and prints it as
 * hex text.
 */
package crypto.keys;

import java.util.Arrays;

import com.google.crypto.tink.subtle.Hex;

public final class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        // Copies the input, so later writes to the caller's array do not reach this key; a null
        // array throws NullPointerException.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    // Shorter arrays sort first; equal lengths compare byte by byte
    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        ByteArrayKey byteArrayKey = (ByteArrayKey) other;
        byte[] bytes = this.bytes;
        int length = bytes.length;
        byte[] otherBytes = byteArrayKey.bytes;
        if (length != otherBytes.length) {
            return bytes.length - otherBytes.length;
        }
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            byte b2 = byteArrayKey.bytes[i];
            if (b != b2) {
                // Bytes are signed, so 0x80 (-128) sorts before 0x7F (127); the difference of two
                // bytes always fits in an int.
                return b - b2;
            }
        }
        return 0;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof ByteArrayKey)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayKey) other).bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    public final String toString() {
        // Tink's Hex.encode gives two lowercase hex characters per byte, e.g. {1, -1} becomes
        // "01ff".
        return Hex.encode(this.bytes);
    }
}
