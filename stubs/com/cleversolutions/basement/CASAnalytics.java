/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): where the SDK
 * would hand its analytics events. No ad ever loads here, so no event is ever handed over.
 * setHandler is static; Java code reaches it as CASAnalytics.INSTANCE.setHandler, Kotlin as
 * CASAnalytics.setHandler. */
package com.cleversolutions.basement;

import android.os.Bundle;

public final class CASAnalytics {

    public static final CASAnalytics INSTANCE = new CASAnalytics();

    public interface Handler {
        void log(String eventName, Bundle content);
    }

    private static Handler handler;

    private CASAnalytics() {
    }

    public static void setHandler(Handler handler) {
        CASAnalytics.handler = handler;
    }
}
