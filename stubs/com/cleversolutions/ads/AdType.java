/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the kinds of ads a mediation manager is built for. */
package com.cleversolutions.ads;

public enum AdType {
    Banner,
    Interstitial,
    Rewarded
}
