/*
 * Tests the tutorial's three routes to the main screen: paging through with Next, skipping with a
 * trial offered and closing the sheet, and a trial buy that fails. Each setup starts
 * TutorialActivity and consumes the trial-offer intent it fires for an unpaid user, so every later
 * started intent belongs to the test. Every route ends in assertAppStarted. It checks that
 * SettingsActivity was started and the tutorial is finishing. It also checks that a fresh User
 * read from preferences has the tutorial marked done and a positive install time.
 */
package org.valrimex.btautoconnect.tutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.SettingsActivity;
import org.valrimex.btautoconnect.pro.TrialPromoActivity;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private TutorialActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // An unpaid user is offered the trial screen at once.
        assertEquals(TrialPromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWalksThePagesInOrderAndTheirButtonsOpenTheStore() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // These are the expected page classes by pager position; ThreethTutorialFragment sits at
        // position 2, ahead of SecondTutorialFragment at 3.
        Class<?>[] pages = {ZeroTutorialFragment.class, FirstTutorialFragment.class,
                ThreethTutorialFragment.class, SecondTutorialFragment.class};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags its fragments 'android:switcher:<pagerId>:<position>', so
            // each page is looked up by its position.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertTrue(pages[i].isInstance(page));
            View download = page.requireView().findViewById(R.id.flDownload);
            // Not every page has a download button; pages without flDownload only get Next
            // clicked.
            if (download != null) {
                download.performClick();
                // The download button must open an intent whose data contains that package name.
                assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                        .contains("com.bluetooth.device.usb.drivers"));
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // click debounce
            }
            // Next on the last page starts the app instead of moving the pager on.
            click(R.id.btnNext);
        }
        // No trial is offered by the store here, so the last page starts the app.
        assertAppStarted();
    }

    @Test
    public void skipWithATrialOfferedShowsTheSheetAndClosingItStartsTheApp() throws Exception {
        // A trial price is delivered first, so the skip below runs with an offer present.
        offerTrial();
        click(R.id.tvSkipTutorial);
        // Skipping with an offer opens the sheet and its fader and starts nothing yet; null means
        // no intent was recorded since setup.
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, sheet().getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flFader).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.ibClose);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet().getState());
        // Advances 300 ms so that work the close posted with a delay runs before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertAppStarted();
    }

    @Test
    public void aFailedTrialBuyStartsTheApp() throws Exception {
        offerTrial();
        click(R.id.tvSkipTutorial);
        // Without PaidStore the buy cannot complete: the tutorial stays open at first, and starts
        // the app once 500 ms of looper time has passed.
        click(R.id.btnBuy);
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertAppStarted();
    }

    private void offerTrial() throws Exception {
        // One trial SKU at 4990000 micros in USD is fed straight into the activity's SKU callback,
        // without any store query.
        activity.onGetSubscribeSku(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"subscribe_year_trial_16_after\",\"type\":\"subs\","
                        + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}")));
        TextView price = activity.findViewById(R.id.tvPriceValue);
        // Only the ' usd' suffix is checked, which leaves the number format free.
        assertTrue(price.getText().toString().endsWith(" usd"));
    }

    private BottomSheetBehavior<View> sheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException if clTrial has no bottom-sheet
        // behavior.
        return BottomSheetBehavior.from(activity.findViewById(R.id.clTrial));
    }

    /**
     * Idling after each click lets posted work and debounced listeners settle before the next
     * step.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void assertAppStarted() {
        // Consumes the next started intent; null here would mean the app was never started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User saved = new User();
        saved.loadPreferences();
        assertTrue(saved.isTutorialFinished());
        // A positive install time shows that finishing the tutorial stored a timestamp.
        assertTrue(saved.getAppInstalledTime() > 0);
    }
}
