/*
 * Tests ByteArrayKey ordering and equality, KeyData copying, KmsClientRegistry URI lookup, and
 * KeysetProtoConverter summaries. The @After hook empties the static client list so that one
 * test's registrations do not reach the next test.
 */
package crypto.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import kms.KeystoreKmsClient;
import org.junit.After;
import org.junit.Test;

public class CryptoKeysTest {
    @After
    public void clearClients() {
        KmsClientRegistry.clients.clear();
    }

    @Test
    public void byteArrayKeyOrdersByLengthThenSignedBytes() {
        byte[] raw = {(byte) 0x80, 0x01};
        ByteArrayKey key = new ByteArrayKey(raw);
        // The array is changed after construction, so toString still giving 8001 shows that the
        // key copied it.
        raw[0] = 0;
        assertEquals("8001", key.toString());
        // Length decides first: the one-byte {127} sorts before the two-byte {0,0} even though its
        // byte is larger.
        assertTrue(new ByteArrayKey(new byte[] {127}).compareTo(new ByteArrayKey(new byte[] {0, 0})) < 0);
        // At equal length, bytes compare as signed values by difference: -128 - 127 = -255, so
        // 0x80 sorts below 0x7F.
        assertEquals(-255, new ByteArrayKey(new byte[] {-128}).compareTo(new ByteArrayKey(new byte[] {127})));
        ByteArrayKey same = new ByteArrayKey(new byte[] {(byte) 0x80, 0x01});
        assertEquals(0, key.compareTo(same));
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertTrue(!key.equals(new ByteArrayKey(new byte[] {(byte) 0x80, 0x02})));
    }

    @Test
    public void keyDataCopiesBytesInAndOut() {
        byte[] raw = {1, 2};
        KeyData data = new KeyData("k", raw, OutputPrefixType.TINK, KeyStatusType.ENABLED);
        // Changing the input array here and the returned array below must both leave the stored
        // bytes at {1,2}.
        raw[0] = 9;
        byte[] out = data.getKeyBytes();
        out[1] = 9;
        assertArrayEquals(new byte[] {1, 2}, data.getKeyBytes());
        // Each call must hand out a new array.
        assertNotSame(data.getKeyBytes(), data.getKeyBytes());
    }

    @Test
    public void registryPrefersExactUriThenKeystoreWildcardElseThrows() throws Exception {
        // The null URI makes this the catch-all client for android-keystore URIs, as the asserts
        // below require.
        KeystoreKmsClient any = new KeystoreKmsClient(null);
        KeystoreKmsClient exact = new KeystoreKmsClient("aws-kms://key");
        KmsClientRegistry.clients.add(exact);
        try {
            // With only the aws client registered, an android-keystore URI matches nothing and
            // throws.
            KmsClientRegistry.getClient("android-keystore://a");
            fail();
        } catch (GeneralSecurityException e) {
            assertEquals("No KMS client does support: android-keystore://a", e.getMessage());
        }
        KmsClientRegistry.clients.add(any);
        assertSame(exact, KmsClientRegistry.getClient("aws-kms://key"));
        // The upper-case scheme still reaches the catch-all client, so the scheme match must
        // ignore case.
        assertSame(any, KmsClientRegistry.getClient("ANDROID-KEYSTORE://b"));
        try {
            // The catch-all covers only android-keystore URIs, so a gcp-kms URI still throws.
            KmsClientRegistry.getClient("gcp-kms://x");
            fail();
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void toProtoSummarisesKeysWithoutMaterial() {
        // Key 7 is primary and listed first. Key 3 comes second with a RAW prefix and DISABLED
        // status, so each field is checked per entry.
        Keyset keyset = Keyset.newBuilder().setPrimaryKeyId(7)
                .addKey(key(7, "type.googleapis.com/a", OutputPrefixType.TINK, KeyStatusType.ENABLED))
                .addKey(key(3, "type.googleapis.com/b", OutputPrefixType.RAW, KeyStatusType.DISABLED))
                .build();
        KeysetInfo info = KeysetProtoConverter.toProto(keyset);
        assertEquals(7, info.getPrimaryKeyId());
        assertEquals(2, info.getKeyInfoCount());
        KeysetInfo.KeyInfo second = info.getKeyInfo(1);
        assertEquals("type.googleapis.com/b", second.getTypeUrl());
        assertEquals(OutputPrefixType.RAW, second.getOutputPrefixType());
        assertEquals(KeyStatusType.DISABLED, second.getStatus());
        assertEquals(3, second.getKeyId());
        assertEquals("type.googleapis.com/a", info.getKeyInfo(0).getTypeUrl());
        // Every key's value is the UTF-8 text "secret" (see key()), so its absence shows that no
        // key material is copied into KeysetInfo.
        assertTrue(!info.toString().contains("secret"));
    }

    /**
     * Gives each entry symmetric key data whose value is the marker text checked for in toProto's
     * output.
     */
    private static Keyset.Key key(int id, String url, OutputPrefixType prefix, KeyStatusType status) {
        return Keyset.Key.newBuilder().setKeyId(id).setOutputPrefixType(prefix).setStatus(status)
                .setKeyData(com.google.crypto.tink.proto.KeyData.newBuilder().setTypeUrl(url)
                        .setValue(ByteString.copyFromUtf8("secret"))
                        .setKeyMaterialType(KeyMaterialType.SYMMETRIC))
                .build();
    }
}
