/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served from Google's
 * Maven repository, not Maven Central): no ad ever loads or shows here; a request for an ad. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
