package org.valrimex.btautoconnect.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import java.util.List;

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

    /** Opens the trial offer screen; variant is its TRIAL_AB_INDEX. */
    public static void openTrialOffer(Context context, int variant) {
        PurchaseHelper.openTrialPromoScreen(context, variant);
    }

    /** Opens the store page of the app the users are asked to move to. */
    public static void makeMigration(Context context) {
        PurchaseHelper.openPlayStore(context);
    }

    /** Whether the store reported a purchase of sku among purchases. */
    public static boolean isActive(String sku, List<Purchase> purchases) {
        return PurchaseHelper.hasPurchase(sku, purchases);
    }
}
