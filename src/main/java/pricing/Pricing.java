package pricing;

/** A product's price. */
public interface Pricing {
}
