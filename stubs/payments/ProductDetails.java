// Stand-in for Play Billing's QueryProductDetailsParams.Product and the ProductDetails answered for it.
package payments;

public final class ProductDetails {
    public final String productId;
    public final String productType;
    /** The product's formatted price; null when the store gives none. */
    public final String formattedPrice;

    public ProductDetails(String productId, String productType, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
    }
}
