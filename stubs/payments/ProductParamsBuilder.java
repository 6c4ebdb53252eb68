// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder.
package payments;

public final class ProductParamsBuilder {
    public String productId;
    public String productType;

    public ProductParamsBuilder(int unused) {
    }

    public ProductDetails build() {
        if (productId == null || productType == null) {
            throw new IllegalArgumentException("Product id and type must be provided.");
        }
        // Always yields a null formatted price.
        return new ProductDetails(productId, productType, null);
    }
}
