/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served from Google's
 * Maven repository, not Maven Central): no ad ever loads or shows here; the state of the SDK after start-up; there is nothing to tell. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
