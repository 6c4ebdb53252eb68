package pricing;

public class PricingDetails implements Pricing {
}
