/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the SDK-wide settings, kept but acting on nothing. Boolean getters are named
 * getX so that Kotlin reads them as properties named x (CAS.settings.debugMode). */
package com.cleversolutions.ads;

public final class AdsSettings {

    private boolean debugMode;
    private boolean analyticsCollectionEnabled;
    private boolean allowInterstitialAdsWhenVideoCostAreLower;
    private int userConsent;
    private int ccpaStatus;

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean getAnalyticsCollectionEnabled() {
        return analyticsCollectionEnabled;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.analyticsCollectionEnabled = enabled;
    }

    public boolean getAllowInterstitialAdsWhenVideoCostAreLower() {
        return allowInterstitialAdsWhenVideoCostAreLower;
    }

    public void setAllowInterstitialAdsWhenVideoCostAreLower(boolean allow) {
        this.allowInterstitialAdsWhenVideoCostAreLower = allow;
    }

    public int getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(int userConsent) {
        this.userConsent = userConsent;
    }

    public int getCcpaStatus() {
        return ccpaStatus;
    }

    public void setCcpaStatus(int ccpaStatus) {
        this.ccpaStatus = ccpaStatus;
    }
}
