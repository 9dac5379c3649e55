/* Stand-in for the Flurry analytics SDK (not served on Maven Central): nothing is sent anywhere.
 * The builder takes its settings and starts nothing. */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    /** The event is dropped. */
    public static void logEvent(String eventId) {
    }

    public static final class Builder {

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
