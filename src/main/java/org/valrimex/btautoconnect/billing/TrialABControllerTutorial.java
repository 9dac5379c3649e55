/*
 * Maps an offer-screen variant, given by openType and index, to a subscription sku and to the
 * analytics event names for opening, closing, tapping buy and completing a purchase. The
 * constructor stores both values and calls initSku, so getSku is ready right after construction.
 * openType 0 picks the _before names and 1 the _after names, while index 0 to 3 picks the 13 to 16
 * suffix. Each send method both reports its event to FlurryAnalytics and returns the name.
 * getDiscount depends on openType alone.
 */
package org.valrimex.btautoconnect.billing;

import org.valrimex.btautoconnect.analytics.AnalyticsEvent;
import org.valrimex.btautoconnect.analytics.FlurryAnalytics;

public class TrialABControllerTutorial {
    /**
     * Only 0 and 1 are handled; any other value leaves sku null and makes every send method return
     * null without reporting.
     */
    protected final int openType;
    /**
     * Cases 0 to 3 map to suffixes 13 to 16; other values fall back to a default sku but produce
     * no events.
     */
    protected final int index;
    /**
     * Not final because initSku assigns it after the final fields are set.
     */
    protected String sku;

    public TrialABControllerTutorial(int openType, int index) {
        this.index = index;
        this.openType = openType;
        // Must follow the two assignments above, since initSku reads openType and index.
        initSku();
    }

    /**
     * Recomputes sku from the final fields, so calling it again yields the same value. Example:
     * openType 1 with index 2 gives subscribe_year_trial_15_after.
     */
    public void initSku() {
        // No default branch here: openType 2 or -1 keeps sku at null, which getSku then returns.
        switch (openType) {
            case 0:
                // For the _before variant, index 0 gives subscribe_year_trial_13_before, and each
                // next index raises the number by one, up to 16 at index 3.
                switch (index) {
                    case 0:
                        sku = "subscribe_year_trial_13_before";
                        break;
                    case 1:
                        sku = "subscribe_year_trial_14_before";
                        break;
                    case 2:
                        sku = "subscribe_year_trial_15_before";
                        break;
                    case 3:
                        sku = "subscribe_year_trial_16_before";
                        break;
                    // Reached for index -1 or 4 and above; unlike the send methods, the sku still
                    // gets a value here.
                    default:
                        sku = "subscribe_year_trial";
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        sku = "subscribe_year_trial_13_after";
                        break;
                    case 1:
                        sku = "subscribe_year_trial_14_after";
                        break;
                    case 2:
                        sku = "subscribe_year_trial_15_after";
                        break;
                    case 3:
                        sku = "subscribe_year_trial_16_after";
                        break;
                    // The fallback for the _after variant carries suffix 11, not the plain sku
                    // used in the _before branch. Example: openType 1 with index 7 gives
                    // subscribe_year_trial_11_after.
                    default:
                        sku = "subscribe_year_trial_11_after";
                }
                break;
        }
    }

    /**
     * Reports the screen-open event for this variant and returns its name. Example: openType 0
     * with index 3 sends and returns TRIAL_OFFER_SCREEN_OPEN_16_BEFORE; openType 0 with index 5
     * sends nothing and returns null.
     */
    public String sendOpenEvent() {
        // Stays null whenever no inner case matches, which is also the sign that nothing was sent.
        String event = null;
        switch (openType) {
            case 0:
                // The event constants follow the sku suffixes: index n reports the event numbered
                // 13 plus n, for n from 0 to 3.
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_13_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_13_BEFORE;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_14_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_14_BEFORE;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_15_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_15_BEFORE;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_16_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_16_BEFORE;
                        break;
                }
                break;
            // The last outer case needs no break; with no default, an unknown openType falls out
            // with event still null.
            case 1:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_13_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_13_AFTER;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_14_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_14_AFTER;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_15_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_15_AFTER;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_16_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_16_AFTER;
                        break;
                }
        }
        return event;
    }

    /**
     * Same mapping as sendOpenEvent, for the close event: openType 1 with index 0 sends and
     * returns TRIAL_OFFER_SCREEN_CLOSE_13_AFTER.
     */
    public String sendCloseEvent() {
        String event = null;
        switch (openType) {
            case 0:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_13_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_13_BEFORE;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_14_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_14_BEFORE;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_15_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_15_BEFORE;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_16_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_16_BEFORE;
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_13_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_13_AFTER;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_14_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_14_AFTER;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_15_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_15_AFTER;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_16_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_16_AFTER;
                        break;
                }
        }
        return event;
    }

    /**
     * Same mapping for the buy tap; the returned name is null for any index outside 0 to 3, even
     * though the sku for that index has a fallback value.
     */
    public String sendClickBuyEvent() {
        String event = null;
        switch (openType) {
            case 0:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_13_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_13_BEFORE;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_14_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_14_BEFORE;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_15_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_15_BEFORE;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_16_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_16_BEFORE;
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_13_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_13_AFTER;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_14_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_14_AFTER;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_15_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_15_AFTER;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_16_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_16_AFTER;
                        break;
                }
        }
        return event;
    }

    /**
     * Same mapping for a completed purchase: openType 0 with index 1 sends and returns
     * TRIAL_OFFER_SCREEN_SUCCESSBUY_14_BEFORE. Each call sends again, so calling twice reports the
     * event twice.
     */
    public String sendSuccessBuyEvent() {
        String event = null;
        switch (openType) {
            case 0:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_13_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_13_BEFORE;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_14_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_14_BEFORE;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_15_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_15_BEFORE;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_16_BEFORE);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_16_BEFORE;
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_13_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_13_AFTER;
                        break;
                    case 1:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_14_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_14_AFTER;
                        break;
                    case 2:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_15_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_15_AFTER;
                        break;
                    case 3:
                        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_16_AFTER);
                        event = AnalyticsEvent.TRIAL_OFFER_SCREEN_SUCCESSBUY_16_AFTER;
                        break;
                }
        }
        return event;
    }

    /**
     * Null when openType is neither 0 nor 1; otherwise one of the names chosen by initSku.
     */
    public String getSku() {
        return sku;
    }

    /**
     * Reads openType only: 0 gives 75, and every other value, including ones initSku does not
     * handle, gives 70.
     */
    public int getDiscount() {
        return openType == 0 ? 75 : 70;
    }
}
