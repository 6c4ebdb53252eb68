// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package payments;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(PurchaseResult result);
}
