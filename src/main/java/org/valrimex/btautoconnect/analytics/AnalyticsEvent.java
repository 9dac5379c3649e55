/*
 * Holds the names for the trial offer analytics events as string constants. There are thirty-two
 * in all: four actions (open, close, clickbuy, successbuy), each with indices 13 to 16, and each
 * of those with a before and an after form. Every value is its constant's name in lower case, so a
 * name can be matched to its constant by case alone.
 */
package org.valrimex.btautoconnect.analytics;

/** Analytics event names of the trial offer screens, by action, test index and open type. */
public class AnalyticsEvent {
    /**
     * The open names for indices 13 to 16 come first, before forms then after forms; each action
     * below follows the same order.
     */
    public static final String TRIAL_OFFER_SCREEN_OPEN_13_BEFORE = "trial_offer_screen_open_13_before";
    public static final String TRIAL_OFFER_SCREEN_OPEN_14_BEFORE = "trial_offer_screen_open_14_before";
    public static final String TRIAL_OFFER_SCREEN_OPEN_15_BEFORE = "trial_offer_screen_open_15_before";
    public static final String TRIAL_OFFER_SCREEN_OPEN_16_BEFORE = "trial_offer_screen_open_16_before";
    public static final String TRIAL_OFFER_SCREEN_OPEN_13_AFTER = "trial_offer_screen_open_13_after";
    public static final String TRIAL_OFFER_SCREEN_OPEN_14_AFTER = "trial_offer_screen_open_14_after";
    public static final String TRIAL_OFFER_SCREEN_OPEN_15_AFTER = "trial_offer_screen_open_15_after";
    public static final String TRIAL_OFFER_SCREEN_OPEN_16_AFTER = "trial_offer_screen_open_16_after";
    /**
     * The close names, in the same before-then-after order as the open names.
     */
    public static final String TRIAL_OFFER_SCREEN_CLOSE_13_BEFORE = "trial_offer_screen_close_13_before";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_14_BEFORE = "trial_offer_screen_close_14_before";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_15_BEFORE = "trial_offer_screen_close_15_before";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_16_BEFORE = "trial_offer_screen_close_16_before";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_13_AFTER = "trial_offer_screen_close_13_after";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_14_AFTER = "trial_offer_screen_close_14_after";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_15_AFTER = "trial_offer_screen_close_15_after";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_16_AFTER = "trial_offer_screen_close_16_after";
    /**
     * The clickbuy names; the action word is written as one word in both the constant and the
     * value.
     */
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_13_BEFORE = "trial_offer_screen_clickbuy_13_before";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_14_BEFORE = "trial_offer_screen_clickbuy_14_before";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_15_BEFORE = "trial_offer_screen_clickbuy_15_before";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_16_BEFORE = "trial_offer_screen_clickbuy_16_before";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_13_AFTER = "trial_offer_screen_clickbuy_13_after";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_14_AFTER = "trial_offer_screen_clickbuy_14_after";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_15_AFTER = "trial_offer_screen_clickbuy_15_after";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_16_AFTER = "trial_offer_screen_clickbuy_16_after";
    /**
     * The successbuy names finish the table, with a constant for every index and form, as the
     * other actions have.
     */
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_13_BEFORE = "trial_offer_screen_successbuy_13_before";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_14_BEFORE = "trial_offer_screen_successbuy_14_before";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_15_BEFORE = "trial_offer_screen_successbuy_15_before";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_16_BEFORE = "trial_offer_screen_successbuy_16_before";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_13_AFTER = "trial_offer_screen_successbuy_13_after";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_14_AFTER = "trial_offer_screen_successbuy_14_after";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_15_AFTER = "trial_offer_screen_successbuy_15_after";
    public static final String TRIAL_OFFER_SCREEN_SUCCESSBUY_16_AFTER = "trial_offer_screen_successbuy_16_after";
}
