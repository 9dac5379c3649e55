/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served from Google's
 * Maven repository, not Maven Central): no ad ever loads or shows here; a banner view that stays empty. loadAd reports AdListener.onAdFailedToLoad at
 * once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError("No ad network here: nothing to load"));
        }
    }
}
