/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the manager that shows interstitials. showInterstitial reports
 * AdCallback.onShowFailed. */
package com.cleversolutions.ads;

import android.app.Activity;

public interface MediationManager {

    void showInterstitial(Activity activity, AdCallback callback);
}
