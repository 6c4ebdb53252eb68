// Stand-in for Play Billing's QueryProductDetailsParams.
package payments;

import java.util.List;

import products.ProductListBuilder;

public final class BillingFlow {
    public final List<ProductDetails> productList;

    /**
     * This stub accepts a null list, while Play Billing's build() rejects it.
     */
    public BillingFlow(ProductListBuilder builder) {
        this.productList = builder.productList;
    }
}
