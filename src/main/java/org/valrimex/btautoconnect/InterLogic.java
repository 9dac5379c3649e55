package org.valrimex.btautoconnect;

import org.valrimex.btautoconnect.billing.BillingHelper;

/**
 * When an interstitial may be shown: never to a pro user.
 */
public class InterLogic {

    public static boolean canShow() {
        return !BillingHelper.isSubscriber();
    }
}
