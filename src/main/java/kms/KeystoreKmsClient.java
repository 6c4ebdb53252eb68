package kms;

import crypto.keys.KmsClient;

/** A KMS client for the Android Keystore; without a key URI it serves every Keystore key. */
public final class KeystoreKmsClient implements KmsClient {
    public final String keyUri;

    public KeystoreKmsClient(String keyUri) {
        this.keyUri = keyUri;
    }
}
