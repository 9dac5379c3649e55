/* Stand-in for the Google Play Billing client (not served on Maven Central): answer to
 * BillingClient.queryPurchasesAsync. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
