/*
 * Two byte-array operations, each able to throw GeneralSecurityException: process transforms
 * input, and verify checks two arrays.
 */
package crypto.keys;

import java.security.GeneralSecurityException;

public interface BytesProcessor {
    void verify(byte[] first, byte[] second) throws GeneralSecurityException;

    byte[] process(byte[] input) throws GeneralSecurityException;
}
