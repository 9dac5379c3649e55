/* Stand-in for the Google Play Billing client (not served on Maven Central): answer to
 * BillingClient.consumeAsync, with the token that was to be consumed. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
