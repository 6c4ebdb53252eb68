/*
 * Keeps a shared list of KMS clients and returns the first one that accepts a given key URI. Each
 * client's keyUri is read under that client's own lock.
 */
package crypto.keys;

import common.EmptyOwner;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kms.KeystoreKmsClient;

public abstract class KmsClientRegistry {
    /**
     * Copy-on-write list, so getClient can iterate while other threads add clients, without
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static KmsClient getClient(String uri) throws GeneralSecurityException {
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            KmsClient client = (KmsClient) it.next();
            // Every registered client is cast to KeystoreKmsClient; a client of any other type
            // throws ClassCastException.
            KeystoreKmsClient keystoreClient = (KeystoreKmsClient) client;
            synchronized (keystoreClient) {
                String keyUri = keystoreClient.keyUri;
                if (keyUri != null && keyUri.equals(uri)) {
                    return client;
                }
                // A client without a key URI accepts any Android Keystore URI
                if (keystoreClient.keyUri == null && uri.toLowerCase(Locale.US).startsWith("android-keystore://")) {
                    return client;
                }
            }
        }
        // Reached when no client matches, including when the list is empty.
        throw new GeneralSecurityException(EmptyOwner.concat("No KMS client does support: ", uri));
    }
}
