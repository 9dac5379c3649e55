/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served from Google's
 * Maven repository, not Maven Central): no ad ever loads or shows here; why an ad failed to load. */
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
