/* Stand-in for the Google Play Billing client (not served on Maven Central): hears the outcome of
 * purchase flows. purchases may be null when nothing was bought. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
