/*
 * Chooses the monthly, yearly and one-time product ids for one pricing variant and logs click and
 * screen events tagged with that variant. getInstance builds a fresh object on each call, sets its
 * variant and fills the ids through initSkus. The tracking methods read the variant from the
 * static instance, which is the object returned by the latest getInstance call.
 */
package org.valrimex.btautoconnect.purchase;

import org.valrimex.btautoconnect.log.DebugLog;

public class SkuConfig {

    /**
     * Replaced on every getInstance call; the static initSkus writes its ids into this object.
     */
    private static SkuConfig instance;
    private String yearlySku;
    private String monthlySku;
    private String oneTimeSku;
    private int variant;

    private SkuConfig() {

    }

    /**
     * Variants 0, 1 and 2 map to the suffixes _11, _12 and _13, and any other value leaves all
     * three ids null.
     */
    private static void initSkus() {
        switch (instance.variant) {
            case 0:
                instance.monthlySku = "subscribe_month_in_app_11";
                instance.yearlySku = "subscribe_year_in_app_11";
                instance.oneTimeSku = "purchaise_one_time_in_app_11";
                break;
            case 1:
                instance.monthlySku = "subscribe_month_in_app_12";
                instance.yearlySku = "subscribe_year_in_app_12";
                instance.oneTimeSku = "purchaise_one_time_in_app_12";
                break;
            case 2:
                instance.monthlySku = "subscribe_month_in_app_13";
                instance.yearlySku = "subscribe_year_in_app_13";
                instance.oneTimeSku = "purchaise_one_time_in_app_13";
                break;
        }
    }

    public static SkuConfig getInstance() {
        instance = new SkuConfig();
        // Fixed at 1, so callers always get the _12 ids, and only case 1 of each switch runs.
        instance.variant = 1;
        initSkus();
        return instance;
    }

    public String getYearlySku() {
        return yearlySku;
    }

    public String getMonthlySku() {
        return monthlySku;
    }

    public String getOneTimeSku() {
        return oneTimeSku;
    }

    /**
     * Logs an event tagged with the variant; with variant 1 this writes purchase_buy_year_12, and
     * the other three track methods follow the same pattern.
     */
    public void trackBuyYearClick() {
        switch (instance.variant) {
            case 0:
                DebugLog.logDebug("purchase_buy_year_11");
                break;
            case 1:
                DebugLog.logDebug("purchase_buy_year_12");
                break;
            case 2:
                DebugLog.logDebug("purchase_buy_year_13");
                break;
        }
    }

    public void trackBuyMonthClick() {
        switch (instance.variant) {
            case 0:
                DebugLog.logDebug("purchase_buy_month_11");
                break;
            case 1:
                DebugLog.logDebug("purchase_buy_month_12");
                break;
            case 2:
                DebugLog.logDebug("purchase_buy_month_13");
                break;
        }
    }


    public void trackBuyOneTimeClick() {
        switch (instance.variant) {
            case 0:
                DebugLog.logDebug("purchase_buy_one_time_11");
                break;
            case 1:
                DebugLog.logDebug("purchase_buy_one_time_12");
                break;
            case 2:
                DebugLog.logDebug("purchase_buy_one_time_13");
                break;
        }
    }

    public void trackPurchaseScreenOpen() {
        switch (instance.variant) {
            case 0:
                DebugLog.logDebug("purchase_screen_open_11");
                break;
            case 1:
                DebugLog.logDebug("purchase_screen_open_12");
                break;
            case 2:
                DebugLog.logDebug("purchase_screen_open_13");
                break;
        }
    }
}
