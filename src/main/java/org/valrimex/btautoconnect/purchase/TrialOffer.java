/*
 * Holds the trial subscription product id, screen layout and log tags for one trial offer variant,
 * 0 or 1. getInstance creates a new object on each call, stores it in the static instance and
 * fills trialSku from that variant.
 */
package org.valrimex.btautoconnect.purchase;

import com.bluetooth.auto.connect.R;

import org.valrimex.btautoconnect.log.DebugLog;

public class TrialOffer {

    private final int variant;
    private static TrialOffer instance;

    private String trialSku;

    private TrialOffer(final int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 gets subscribe_year_trial_10 and variant 1 gets the _10_after id; any other
     * variant leaves trialSku null.
     */
    private static void initTrialSku() {
        switch (instance.variant) {
            case 0:
                instance.trialSku = "subscribe_year_trial_10";
                break;
            case 1:
                instance.trialSku = "subscribe_year_trial_10_after";
                break;
        }
    }

    public static TrialOffer getInstance(final int variant) {
        instance = new TrialOffer(variant);
        initTrialSku();
        return instance;
    }

    public String getTrialSku() {
        return trialSku;
    }

    /**
     * This uses the variant of the most recently built instance. Any nonzero variant picks
     * activity_trial_seven, and variant 0 picks activity_trial_six.
     */
    public int getLayoutRes() {
        if (instance.variant != 0) {
            return R.layout.activity_trial_seven;
        }

        return R.layout.activity_trial_six;
    }

    /**
     * Unlike getLayoutRes, the track methods use this object's own variant, and any value other
     * than 0 or 1 logs nothing.
     */
    public void trackOpen() {
        switch (variant) {
            case 0:
                DebugLog.logDebug("trial_offer_screen_open_10");
                break;
            case 1:
                DebugLog.logDebug("trial_offer_screen_open_10_after");
                break;
        }
    }

    public void trackBuyClick() {
        switch (variant) {
            case 0:
                DebugLog.logDebug("trial_offer_screen_clickbuy_10");
                break;
            case 1:
                DebugLog.logDebug("trial_offer_screen_clickbuy_10_after");
                break;
        }
    }

    public void trackSuccessBuy() {
        switch (variant) {
            case 0:
                DebugLog.logDebug("trial_offer_screen_success_buy_10");
                break;
            case 1:
                DebugLog.logDebug("trial_offer_screen_success_buy_10_after");
                break;
        }
    }

    public void trackCloseClick() {
        switch (variant) {
            case 0:
                DebugLog.logDebug("trial_offer_screen_close_10");
                break;
            case 1:
                DebugLog.logDebug("trial_offer_screen_close_10_after");
                break;
        }
    }
}
