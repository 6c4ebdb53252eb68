/*
 * Only records the billing library's answer to an acknowledge request: the response code and debug
 * message go to the debug log, and nothing is retried or stored.
 */
package listeners;

import logging.AppLogger;

import payments.AcknowledgeResponseListener;
import payments.PurchaseResult;

/** Logs the answer to a purchase acknowledgement. */
public final class AcknowledgeListener implements AcknowledgeResponseListener {
    public final int code;

    public AcknowledgeListener(int code) {
        this.code = code;
    }

    @Override
    public void onAcknowledgePurchaseResponse(PurchaseResult result) {
        AppLogger.log.debug("Acknowledge purchase: %s %s", result.responseCode, result.debugMessage);
    }
}
