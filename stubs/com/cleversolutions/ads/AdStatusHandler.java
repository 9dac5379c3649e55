/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the ad an AdCallback.onShown reports, which never happens here. */
package com.cleversolutions.ads;

public interface AdStatusHandler {
}
