/*
 * Covers the two purchase gates, BillingHelper.isSubscriber and PurchaseHelper.hasAnyPro. For an
 * unpaid user both are false, and the two buy entry points open ProActivity and
 * ProOnetimeActivity. Then, one round at a time, a single buy flag is set on a cleared user and
 * saved. App's statics are reset so the user is read back as at a new start. Each flag alone must
 * open both gates.
 */
package org.valrimex.btautoconnect.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.app.TestApp;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.ProOnetimeActivity;
import org.valrimex.btautoconnect.pro.TrialBefore17;
import org.valrimex.btautoconnect.purchase.PurchaseHelper;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    /**
     * Returns the class name of the activity the screen started most recently and removes that
     * intent from the shadow's queue; it throws NullPointerException if nothing was started.
     */
    private static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gatesSendTheUnpaidToBuyAndLetEveryBuyFlagThrough() {
        Activity screen = Robolectric.setupActivity(TrialBefore17.class);
        assertFalse(BillingHelper.isSubscriber());
        assertFalse(PurchaseHelper.hasAnyPro());
        BillingHelper.makePurchase(screen);
        assertEquals(ProActivity.class.getName(), next(screen));
        PurchaseHelper.openProOnetimeScreen(screen);
        assertEquals(ProOnetimeActivity.class.getName(), next(screen));

        // What the paywalls and the purchase-history sync set, saved and read back at a new start.
        List<Consumer<User>> buys = Arrays.asList(u -> u.setStartBuy(true), u -> u.setBasicBuy(true),
                u -> u.setSuperBuy(true), u -> u.setOfferBuy(true), u -> u.setSuperTrialBuy(true),
                u -> u.setSuperTrialBuy(true), u -> u.setStartBuy(true), u -> u.setBasicBuy(true),
                u -> u.setSuperBuy(true), u -> u.setOfferBuy(true));
        // Each round starts from empty preferences, so only the one flag set in that round can
        // open the gates.
        for (Consumer<User> buy : buys) {
            // commit() writes synchronously, so the reset and reload below see the cleared store.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            // Clearing App's statics means the gates below are not answered from the previous
            // round's cached user.
            TestApp.reset();
            assertFalse(BillingHelper.isSubscriber() || PurchaseHelper.hasAnyPro());
            buy.accept(App.getCurrentUser());
            // Only saved preferences survive the next reset, so a flag that is set but not saved
            // would fail the assertTrue checks.
            App.getCurrentUser().savePreferences();
            TestApp.reset();
            // After the reload, both gates are true for the single flag that was saved.
            assertTrue(BillingHelper.isSubscriber());
            assertTrue(PurchaseHelper.hasAnyPro());
        }
    }
}
