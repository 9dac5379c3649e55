/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; a banner view that stays empty. Once it is attached to a window it reports
 * AdCallback.onShowFailed to its content callback (posted, so the view tree isn't changed while
 * it is being attached). */
package com.cleversolutions.ads.android;

import android.content.Context;
import android.widget.FrameLayout;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdSize;

public class CASBannerView extends FrameLayout {

    private AdCallback contentCallback;
    private AdSize size = AdSize.BANNER;
    private boolean failureReported;

    public CASBannerView(Context context) {
        super(context);
    }

    public AdCallback getContentCallback() {
        return contentCallback;
    }

    public void setContentCallback(AdCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setSize(AdSize size) {
        this.size = size;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!failureReported) {
            failureReported = true;
            post(() -> {
                if (contentCallback != null) {
                    contentCallback.onShowFailed("Ad not loaded");
                }
            });
        }
    }
}
