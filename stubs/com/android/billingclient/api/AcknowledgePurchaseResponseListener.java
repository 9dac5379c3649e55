/* Stand-in for the Google Play Billing client (not served on Maven Central): answer to
 * BillingClient.acknowledgePurchase. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
