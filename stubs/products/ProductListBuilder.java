// Stand-in for Play Billing's QueryProductDetailsParams.Builder.
package products;

import java.util.List;

import payments.ProductDetails;

public final class ProductListBuilder {
    public List<ProductDetails> productList;

    public ProductListBuilder setProductList(List<ProductDetails> productList) {
        this.productList = productList;
        return this;
    }
}
