/* Stand-in for the Google Play Billing client (not served on Maven Central): answer to
 * BillingClient.querySkuDetailsAsync. skuDetailsList may be null on failure. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
