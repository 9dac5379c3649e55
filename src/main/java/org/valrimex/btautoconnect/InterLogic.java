package org.valrimex.btautoconnect;

import org.valrimex.btautoconnect.billing.BillingHelper;

/**
 * When an interstitial may be shown: never to a pro user, and at most once a minute.
 */
public class InterLogic {

    static final long MIN_INTERVAL = 60 * 1000;

    private static long lastShown = 0;

    public static boolean canShow() {
        if (BillingHelper.isSubscriber())
            return false;
        long now = System.currentTimeMillis();
        if (now - lastShown < MIN_INTERVAL)
            return false;
        lastShown = now;
        return true;
    }
}
