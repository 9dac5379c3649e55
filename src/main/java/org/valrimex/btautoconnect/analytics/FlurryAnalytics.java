package org.valrimex.btautoconnect.analytics;

import com.flurry.android.FlurryAgent;

/** Sends the app's analytics events to Flurry. */
public class FlurryAnalytics {

    public static void sendEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
