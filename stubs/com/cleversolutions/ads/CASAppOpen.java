/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; an app-open ad. loadAd reports LoadAdCallback.onAdFailedToLoad; show reports
 * AdCallback.onShowFailed to the content callback. */
package com.cleversolutions.ads;

import android.app.Activity;
import android.content.Context;

public final class CASAppOpen {

    private AdCallback contentCallback;

    private CASAppOpen() {
    }

    public static CASAppOpen create(String managerId) {
        return new CASAppOpen();
    }

    public static CASAppOpen create(MediationManager manager) {
        return new CASAppOpen();
    }

    public AdCallback getContentCallback() {
        return contentCallback;
    }

    public void setContentCallback(AdCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void loadAd(Context context, boolean landscape, LoadAdCallback callback) {
        callback.onAdFailedToLoad(new AdError("No ad network here: nothing to load"));
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onShowFailed("Ad not loaded");
        }
    }
}
