// Stand-in for Play Billing's ProductDetailsResponseListener.
package payments;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(PurchaseResult result, List<ProductDetails> details);
}
