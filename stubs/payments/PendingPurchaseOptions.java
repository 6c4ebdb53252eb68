// Stand-in for Play Billing's PendingPurchasesParams (one-time products, prepaid plans).
package payments;

public final class PendingPurchaseOptions {
    public final boolean oneTimeProducts;
    public final boolean prepaidPlans;

    public PendingPurchaseOptions(boolean oneTimeProducts, boolean prepaidPlans) {
        this.oneTimeProducts = oneTimeProducts;
        this.prepaidPlans = prepaidPlans;
    }
}
