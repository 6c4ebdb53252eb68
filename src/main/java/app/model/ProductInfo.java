/*
 * Immutable record of one product's listing: names, description, category, image and link strings,
 * a pricing value and an integer rank, all fixed by the constructor.
 */
package app.model;

import pricing.Pricing;
import pricing.PricingDetails;

public final class ProductInfo {
    public final int rank;
    public final String name;
    public final String brand;
    public final String subtitle;
    public final String description;
    public final Pricing pricing;
    public final String category;
    public final String imageUrl;
    public final String link;

    /**
     * rank comes last in the arguments though it is the first field; the PricingDetails argument
     * is stored in the Pricing-typed field.
     */
    public ProductInfo(final String name, final String brand, final String subtitle, final String description, final PricingDetails pricing, final String category, final String imageUrl, final String link, final int rank) {
        this.name = name;
        this.brand = brand;
        this.subtitle = subtitle;
        this.description = description;
        this.pricing = pricing;
        this.category = category;
        this.imageUrl = imageUrl;
        this.link = link;
        this.rank = rank;
    }
}
