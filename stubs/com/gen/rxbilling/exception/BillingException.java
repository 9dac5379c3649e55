/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * error a billing call ends with when the client answers other than OK. */
package com.gen.rxbilling.exception;

import com.android.billingclient.api.BillingResult;

public class BillingException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int responseCode;

    public BillingException(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }

    public BillingException(int responseCode, String message) {
        super("Billing response " + responseCode + ": " + message);
        this.responseCode = responseCode;
    }

    /** One of BillingClient.BillingResponseCode. */
    public int getResponseCode() {
        return responseCode;
    }
}
