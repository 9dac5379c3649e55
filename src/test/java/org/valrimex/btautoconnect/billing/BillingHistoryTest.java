/*
 * Tests the purchase-history sync that runs when SettingsActivity starts. Buy flags that the store
 * does not list as owned are cleared, and a product it does list sets its flag. startMainScreen
 * runs the screen, drains the main looper so queued callbacks finish, then resets App's statics.
 * The gates therefore read the user back from preferences, which proves the sync saved its result.
 */
package org.valrimex.btautoconnect.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valrimex.btautoconnect.SettingsActivity;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.app.TestApp;
import org.valrimex.btautoconnect.pro.PaidStore;
import org.valrimex.btautoconnect.purchase.PurchaseHelper;
import org.valrimex.btautoconnect.user.User;

/** The main screen's start syncs the buy flags with what the store reports as owned. */
@RunWith(RobolectricTestRunner.class)
public class BillingHistoryTest {

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // owned is static and shared by every test, so it is emptied before each one.
        PaidStore.owned.clear();
    }

    private static void startMainScreen() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.reset();
    }

    @Test
    public void flagsTheStoreDoesNotReportAreCleared() {
        User user = App.getCurrentUser();
        user.setStartBuy(true);
        user.setBasicBuy(true);
        user.setSuperBuy(true);
        user.setOfferBuy(true);
        user.setSuperTrialBuy(true);
        // This test runs without the PaidStore shadow; after the start, none of the five saved
        // flags remains.
        user.savePreferences();
        startMainScreen();
        assertFalse(BillingHelper.isSubscriber() || PurchaseHelper.hasAnyPro());
    }

    @Test
    @Config(shadows = PaidStore.class, instrumentedPackages = "com.android.billingclient.api")
    public void aPurchaseTheStoreReportsSetsItsFlag() {
        // Only the offer product is owned, so only isOfferBuy is expected to be true, and that
        // alone opens both gates.
        PaidStore.owned.add("subscribe_offer");
        startMainScreen();
        assertTrue(App.getCurrentUser().isOfferBuy());
        assertTrue(BillingHelper.isSubscriber() && PurchaseHelper.hasAnyPro());
    }
}
