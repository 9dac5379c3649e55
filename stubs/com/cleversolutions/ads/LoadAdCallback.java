/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the outcome of loading an ad. Here it is always onAdFailedToLoad. */
package com.cleversolutions.ads;

public interface LoadAdCallback {

    void onAdLoaded();

    void onAdFailedToLoad(AdError error);
}
