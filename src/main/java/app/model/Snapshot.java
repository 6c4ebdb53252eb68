/*
 * Immutable holder tying a timestamp to a Tag header, a payload and a PendingPurchaseOptions value
 * kept as signature, all set once by the constructor.
 */
package app.model;

import content.Payload;

import payments.PendingPurchaseOptions;

public final class Snapshot {
    public final Payload payload;
    public final long timestamp;
    public final Tag header;
    public final PendingPurchaseOptions signature;

    public Snapshot(final long timestamp, final Tag header, final Payload payload, final PendingPurchaseOptions signature) {
        this.timestamp = timestamp;
        this.header = header;
        this.payload = payload;
        this.signature = signature;
    }
}
