// Stand-in for the billing library's pricing details of one product.
package pricing;

public final class PricingDetails implements Pricing {
}
