package org.valrimex.btautoconnect.billing;

import android.app.Activity;
import android.content.Intent;

import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.purchase.PurchaseHelper;

/**
 * The pro checks and the ways into the purchase screens.
 */
public class BillingHelper {

    /** Any pro purchase or subscription owned: the same buy flags as PurchaseHelper.hasAnyPro. */
    public static boolean isSubscriber() {
        return PurchaseHelper.hasAnyPro();
    }

    /** Opens the purchase screen. */
    public static void makePurchase(Activity activity) {
        activity.startActivity(new Intent(activity, ProActivity.class));
    }
}
