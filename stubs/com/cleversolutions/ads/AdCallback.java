/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; what a shown ad reports. Every method is optional. Here only onShowFailed is
 * ever called. */
package com.cleversolutions.ads;

public interface AdCallback {

    default void onShown(AdStatusHandler ad) {
    }

    default void onShowFailed(String message) {
    }

    default void onClicked() {
    }

    default void onComplete() {
    }

    default void onClosed() {
    }
}
