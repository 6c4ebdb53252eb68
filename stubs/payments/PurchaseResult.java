// Stand-in for Play Billing's BillingResult (0 OK, 1 USER_CANCELED).
package payments;

public final class PurchaseResult {
    public final int responseCode;
    public final String debugMessage;

    public PurchaseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
