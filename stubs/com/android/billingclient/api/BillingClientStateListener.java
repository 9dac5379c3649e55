/* Stand-in for the Google Play Billing client (not served on Maven Central): hears how
 * BillingClient.startConnection ends. */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
