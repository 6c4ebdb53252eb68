// Stand-in for a product's price as the billing library gives it.
package pricing;

public interface Pricing {
}
