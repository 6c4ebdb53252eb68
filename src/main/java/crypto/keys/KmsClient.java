package crypto.keys;

/** A key management service client that KmsClientRegistry hands out. */
public interface KmsClient {
}
