package pricing;

/** The pricing details of one product. */
public final class PricingDetails implements Pricing {
}
