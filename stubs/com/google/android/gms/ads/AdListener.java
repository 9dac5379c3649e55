/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served from Google's
 * Maven repository, not Maven Central): no ad ever loads or shows here; what an AdView reports. Every method is optional; here only onAdFailedToLoad is
 * ever called. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
