/*
 * Static helpers for purchase screens: checking owned products, reading stored pro flags, and
 * opening the store or promo activities. The only shared state is the trialSkus list.
 */
package org.valrimex.btautoconnect.purchase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProOnetimeActivity;
import org.valrimex.btautoconnect.pro.TrialPromoActivity;

public class PurchaseHelper {

    /**
     * Product ids of each yearly trial subscription variant, including the two ids TrialOffer
     * chooses from.
     */
    public static List<String> trialSkus = new ArrayList<String>(){{
        add("subscribe_year_trial");
        add("subscribe_year_trial_1");
        add("subscribe_year_trial_2");
        add("subscribe_year_trial_3");
        add("subscribe_year_trial_4");
        add("subscribe_year_trial_5");
        add("subscribe_year_trial_6");
        add("subscribe_year_trial_7");
        add("subscribe_year_trial_8");
        add("subscribe_year_trial_9");
        add("subscribe_year_trial_10");
        add("subscribe_year_trial_10_after");
    }};

    public static boolean hasPurchase(String sku, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first sku of each purchase is compared, ignoring case, and an empty
            // purchase list gives false.
            if (sku.equalsIgnoreCase(purchase.getSkus().get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any of the six stored purchase flags is set; the App settings are read on every
     * call.
     */
    public static boolean hasAnyPro() {
        return App.getSettings().isOneTime()
                || App.getSettings().isBasicBuy()
                || App.getSettings().isSuperBuy()
                || App.getSettings().isSuperTrialBuy()
                || App.getSettings().isOfferBuy()
                || App.getSettings().isStartBuy();
    }


    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bluetooth.device.usb.drivers")));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bluetooth.device.usb.drivers")));
        }
    }

    public static void openProOnetimeScreen(Context context) {
        context.startActivity(new Intent(context, ProOnetimeActivity.class));
    }

    public static void openTrialPromoScreen(Context context, int variant) {
        Intent intent = new Intent(context, TrialPromoActivity.class);
        // The variant is passed as the TRIAL_AB_INDEX extra for the promo screen to read.
        intent.putExtra("TRIAL_AB_INDEX", variant);
        context.startActivity(intent);
    }
}
