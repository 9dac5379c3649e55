/*
 * Runs the paywall activities in three setups. With no PaidStore shadow, nothing is offered and
 * buying changes nothing. With PaidStore, each paywall shows the shadow's price and its legal
 * links. Finally, a completed purchase must set a buy flag, finish the screen and open both gates.
 * Each paywall is reached through start, which runs the app's caller on a host activity and builds
 * the paywall from the intent that caller recorded. Rx io work runs on the trampoline and the main
 * looper is idled after each click, so store answers have arrived before each assertion.
 */
package org.valrimex.btautoconnect.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gen.rxbilling.flow.BillingFlowActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.helper.Constants;
import org.valrimex.btautoconnect.purchase.PurchaseHelper;

@RunWith(RobolectricTestRunner.class)
public class PaywallsTest {

    /**
     * This is the base of the legal URLs that ProActivity, SaleActivity and TrialFivePromoActivity
     * link to.
     */
    private static final String LEGAL = "http://legal-pages.example/";

    @Before
    public void setUp() {
        // The store's answers come back on the test's thread rather than an io thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PaidStore.owned.clear();
    }

    @After
    public void tearDown() {
        // The reset keeps the trampoline io handler from carrying over into other test classes in
        // the same process.
        RxJavaPlugins.reset();
    }

    /** Starts the paywall the way caller starts it from a screen of the app. */
    private static <T extends Activity> T start(Class<T> paywall, Consumer<Activity> caller) {
        Activity screen = Robolectric.setupActivity(TrialBefore17.class);
        caller.accept(screen);
        // The caller must start exactly the expected paywall: a different class fails the
        // assertion, and no started activity throws NullPointerException.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(paywall.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the caller put on it.
        return Robolectric.buildActivity(paywall, intent).setup().get();
    }

    private static void open(Activity screen, Class<? extends Activity> paywall) {
        // Starts the paywall with a plain explicit intent carrying no extras.
        screen.startActivity(new Intent(screen, paywall));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets the debounced click listeners take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every ClickableSpan whose covered text equals label, then requires a VIEW intent for
     * url. If no span matches, nothing is clicked and assertNotNull fails with the label in its
     * message.
     */
    private static void clickLink(Activity activity, int textId, String label, String url) {
        TextView view = activity.findViewById(textId);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Matching is on the whole span text, so a span must cover exactly 'Privacy Policy' to
            // count.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(view);
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(label + " opens nothing", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    /** No store: the answer (nothing offered) hides the loading overlay, buying does nothing. */
    private static void checkWithoutStore(Activity paywall, int buyId, int closeId, boolean backIgnored) {
        // With nothing offered, the progress overlay is already hidden by the time setup returns.
        assertEquals(View.GONE, paywall.findViewById(R.id.flProgressBar).getVisibility());
        // Buying with nothing offered leaves the user unpaid and the paywall open.
        click(paywall, buyId);
        assertFalse(BillingHelper.isSubscriber());
        assertFalse(paywall.isFinishing());
        // Back is tried only on the paywalls passed true, where it must not finish the screen.
        if (backIgnored) {
            paywall.onBackPressed();
            assertFalse(paywall.isFinishing());
        }
        // The close control must finish the screen; isFinishing is true once finish() has been
        // called.
        click(paywall, closeId);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void withoutStoreEachPaywallOffersNothingKeepsUserUnpaidAndCloses() {
        // The app's own entry points are used, so these lines also check where makePurchase and
        // openProOnetimeScreen lead.
        ProActivity pro = start(ProActivity.class, BillingHelper::makePurchase);
        clickLink(pro, R.id.tvBottomText, "Privacy Policy", LEGAL + "PrivacyPolicy.php");
        clickLink(pro, R.id.tvBottomText, "Terms and Conditions", LEGAL + "terms.php");
        checkWithoutStore(pro, R.id.llSuper, R.id.ibBack, false);

        ProOnetimeActivity onetime = start(ProOnetimeActivity.class, PurchaseHelper::openProOnetimeScreen);
        clickLink(onetime, R.id.tvBottomText, "Privacy Policy", Constants.PRIVACY_URL);
        clickLink(onetime, R.id.tvBottomText, "Terms and Conditions", Constants.TERMS_URL);
        checkWithoutStore(onetime, R.id.llSuper, R.id.tvClose, false);

        checkWithoutStore(start(SaleActivity.class, screen -> open(screen, SaleActivity.class)),
                R.id.buttonBuy, R.id.ibBack, true);
        checkWithoutStore(start(TrialPromoActivity.class, screen -> BillingHelper.openTrialOffer(screen, 0)),
                R.id.buttonBuy, R.id.ibClose, true);
        checkWithoutStore(start(TrialFivePromoActivity.class, screen -> open(screen, TrialFivePromoActivity.class)),
                R.id.buttonFreeTrial, R.id.ibClose, true);
        checkWithoutStore(start(TrialThreeActivity.class, screen -> open(screen, TrialThreeActivity.class)),
                R.id.buttonBuy, R.id.ibClose, true);
    }

    @Test
    @Config(shadows = PaidStore.class, instrumentedPackages = "com.android.billingclient.api")
    public void withStoreEachPaywallShowsItsPriceAndLegalLinks() {
        SaleActivity sale = start(SaleActivity.class, screen -> open(screen, SaleActivity.class));
        // The price follows from PaidStore's details: 4990000 micros gives 4.99, the currency
        // shows as lower-case usd, and '/year' is appended, giving '4.99 usd/year'.
        assertEquals("4.99 usd/year", sale.tvPrice.getText().toString());
        clickLink(sale, R.id.tvAutomaticPay, "Privacy Policy", LEGAL + "PrivacyPolicy.php");
        clickLink(sale, R.id.tvAutomaticPay, "Terms and Conditions", LEGAL + "terms.php");

        TrialFivePromoActivity five = start(TrialFivePromoActivity.class, screen -> open(screen, TrialFivePromoActivity.class));
        assertEquals("4.99 usd/year", five.tvPrice.getText().toString());
        clickLink(five, R.id.tvBottomText, "Privacy Policy", LEGAL + "PrivacyPolicy.php");
        clickLink(five, R.id.tvBottomText, "Terms and Conditions", LEGAL + "terms.php");

        TrialThreeActivity three = start(TrialThreeActivity.class, screen -> open(screen, TrialThreeActivity.class));
        assertEquals("4.99 usd/year", three.tvPrice.getText().toString());
        // TrialThreeActivity's privacy link uses a different host, and only that one link is
        // checked for it.
        clickLink(three, R.id.tvBottomText, "Privacy Policy", "http://app-legal.example/PrivacyPolicy.php");

        TrialPromoActivity trial = start(TrialPromoActivity.class, screen -> BillingHelper.openTrialOffer(screen, 0));
        // For TrialPromoActivity only the Constants-based links are checked, not a price.
        clickLink(trial, R.id.tvBottomText, "Privacy Policy", Constants.PRIVACY_URL);
        clickLink(trial, R.id.tvBottomText, "Terms and Conditions", Constants.TERMS_URL);
    }

    @Test
    @Config(shadows = PaidStore.class, instrumentedPackages = "com.android.billingclient.api")
    public void withPaidStoreAPurchaseSetsItsFlagAndOpensTheGates() {
        // The trial offer hears of the purchase through RxBilling's purchase updates.
        TrialPromoActivity trial = start(TrialPromoActivity.class, screen -> BillingHelper.openTrialOffer(screen, 0));
        // With PaidStore, the buy completes at once: launchBillingFlow adds the SKU to owned and
        // calls the client's purchase listener before returning.
        click(trial, R.id.buttonBuy);
        assertTrue(App.getCurrentUser().isSuperTrialBuy());
        assertTrue(trial.isFinishing());
        assertTrue(BillingHelper.isSubscriber() && PurchaseHelper.hasAnyPro());

        // Clearing only the in-memory flag closes both gates again, so ProActivity is reached as
        // for an unpaid user.
        App.getCurrentUser().setSuperTrialBuy(false);
        assertFalse(BillingHelper.isSubscriber() || PurchaseHelper.hasAnyPro());

        // The purchase screen starts RxBilling's flow activity; its result comes back to the screen.
        ProActivity pro = start(ProActivity.class, BillingHelper::makePurchase);
        // The yearly product's price is shown in tvSuper before any click.
        assertEquals("4.99 usd/year", pro.tvSuper.getText().toString());
        click(pro, R.id.llSuper);
        // The click starts BillingFlowActivity for a result; the test builds that activity itself
        // from the recorded intent, because Robolectric only records started activities.
        Intent flow = shadowOf(pro).getNextStartedActivityForResult().intent;
        Activity store = Robolectric.buildActivity(BillingFlowActivity.class, flow).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The flow bought subscribe_year_in_app_0, the product behind llSuper.
        assertTrue(PaidStore.owned.contains("subscribe_year_in_app_0"));
        // The flow activity's result code and data are handed back to ProActivity, which must then
        // set isSuperBuy and finish.
        shadowOf(pro).receiveResult(flow, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertTrue(App.getCurrentUser().isSuperBuy());
        assertTrue(pro.isFinishing());
        assertTrue(BillingHelper.isSubscriber() && PurchaseHelper.hasAnyPro());
    }
}
