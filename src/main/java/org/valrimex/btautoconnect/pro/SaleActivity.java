/*
 * Shows a full-screen subscription offer for a single product and lets the user buy it. onCreate
 * binds the views, builds a BillingManager with this activity as its listener, and asks for the
 * product's details. The reply arrives in onSubscriptionDetails, which fills the price texts and
 * the link text and keeps the SkuDetails that onBuyClicked later passes to launchPurchaseFlow.
 * Activity results are forwarded to the manager, and onPurchaseSuccess stores the purchase flag in
 * the app settings and closes the screen. The hardware back key is ignored, so the screen is left
 * through the back image button instead.
 */
package org.valrimex.btautoconnect.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.R;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.flow.RxBillingFlow;

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.log.DebugLog;
import org.valrimex.btautoconnect.purchase.BillingManager;

public class SaleActivity extends AppCompatActivity implements BillingManager.BillingListener {

    /**
     * The link processor in setupLinks compares each URL found in the text against these two
     * constants, ignoring case, to choose the label shown in place of the URL.
     */
    private static final String TERMS_AND_CONDITIONS_URL = "http://legal-pages.example/terms.php";
    private static final String PRIVACY_POLICY_URL = "http://legal-pages.example/PrivacyPolicy.php";
    private static final String GOOGLE_URL = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    /**
     * Event names handed to DebugLog: the first when the screen opens, the second after a
     * successful purchase.
     */
    private static final String OFFER_SHOW_0 = "offer_show_0";
    private static final String OFFER_SUCCESS_BUY_0 = "offer_successbuy_0";

    /**
     * Filled by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @BindView(R.id.flProgressBar) protected FrameLayout flProgressBar;
    @BindView(R.id.ibBack) protected ImageButton ibBack;
    @BindView(R.id.tvOldPrice) protected TextView tvOldPrice;
    @BindView(R.id.tvPrice) protected TextView tvPrice;
    @BindView(R.id.tvAutomaticPay) protected AutoLinkTextView tvAutomaticPay;
    @BindView(R.id.tvWeek) protected TextView tvWeek;

    /**
     * Created in onCreate and disposed in onDestroy; every billing query, purchase launch and
     * activity result goes through it.
     */
    private BillingManager presenter;

    /**
     * Stays null until onSubscriptionDetails delivers an entry, and buy clicks do nothing while it
     * is null. If the list holds several entries, the last one is kept.
     */
    private SkuDetails skuDetails;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the offer fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sale);
        // Has to follow setContentView, because the bindings look up view ids in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        // Both billing helpers get their own RepeatConnectionTransformer. The client factory
        // receives only the application context, while the flow's service factory also receives
        // this activity.
        presenter = new BillingManager(this,
                                   new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>())),
        new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer<>())));
        // Runs before requestSkus, so the manager's subscriptions exist before the first query is
        // sent.
        presenter.initDisposables();

        requestSkus();

        DebugLog.logDebug(OFFER_SHOW_0);
    }

    /**
     * Makes the URLs in urlText clickable, underlined and grey. Each URL is displayed under a
     * short label picked by the processor, and a click opens the original URL through openLink.
     */
    private void setupLinks(AutoLinkTextView tvAutomaticPay, String urlText) {
        tvAutomaticPay.addAutoLinkMode(MODE_URL.INSTANCE);
        // Any URL that matches neither legal page, including the help page passed into the
        // formatted string, is labelled "Cancel".
        tvAutomaticPay.attachUrlProcessor(url -> {
            if(url.equalsIgnoreCase(TERMS_AND_CONDITIONS_URL))
                return "Terms and Conditions";
            else if(url.equalsIgnoreCase(PRIVACY_POLICY_URL))
                return "Privacy Policy";
            else
                return "Cancel";
        });
        // StyleSpan(0) is the normal typeface style, so only the underline changes how the links
        // look.
        tvAutomaticPay.addSpan(MODE_URL.INSTANCE, new StyleSpan(0), new UnderlineSpan());
        tvAutomaticPay.setUrlModeColor(Color.parseColor("#ABABAB"));

        // The modes, processor, spans and colour are set before the text, so they apply when this
        // text is laid out.
        tvAutomaticPay.setText(urlText);
        tvAutomaticPay.onAutoLinkClick(link -> openLink(link));
    }

    /**
     * Opens the link's original URL, not its displayed label, in whatever app handles ACTION_VIEW.
     * The return type matches the Kotlin callback that onAutoLinkClick expects.
     */
    private Unit openLink(AutoLinkItem link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getOriginalText())));
        return null;
    }

    /**
     * Exactly one product id is queried; the reply arrives in onSubscriptionDetails.
     */
    private void requestSkus() {
        List<String> skusSubs = new ArrayList<>();

        // The only product requested; onSubscriptionDetails uses every entry it receives without
        // checking the id.
        skusSubs.add("subscribe_offer");

        presenter.querySubscriptionDetails(skusSubs);
    }

   @Override
    protected void onDestroy() {
        // Releases the manager's subscriptions as the activity goes away, so no billing callbacks
        // arrive afterwards.
        presenter.dispose();
        super.onDestroy();
    }


    @Override
    public void onPurchaseFlowFinished() {}

    @Override
    public void onError(Throwable error) {
        // Every billing error shows the same message, whatever the throwable is.
        Toast.makeText(this, "Error internet connection", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseError(String error) {}

    @Override
    public void onPurchaseSuccess(String sku) {
        // The flag is written and then saved, so it is still set the next time the app starts.
        App.getSettings().setOfferBuy(true);
        App.getSettings().savePreferences();
        DebugLog.logDebug(OFFER_SUCCESS_BUY_0);

        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSubscriptionDetails(List<SkuDetails> skusList) {
        // The spinner is hidden even for an empty list; in that case no prices are shown and
        // skuDetails stays null.
        flProgressBar.setVisibility(View.GONE);
        for(SkuDetails sku : skusList){

            skuDetails = sku;

            // Converts micros to currency units, for example 19990000 becomes 19.99.
            float price = (float) (1.0f * sku.getPriceAmountMicros() / Math.pow(10,6));

            // Formatted with the default locale, so the decimal separator follows the device, for
            // example "19.99 usd/" plus the year string.
            tvPrice.setText(String.format("%.2f", price) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));

            // A yearly price is split over 52 weeks, for example 19.99 / 52 = 0.384, shown as
            // "0.38".
            float weekPrice = price / 52;
            tvWeek.setText(String.format("%.2f", weekPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + " " + App.getAppContext().getResources().getString(R.string.week));

            float oldPrice = price;
            // A higher amount is derived from the price and shown struck through, for example
            // 19.99 * 100 / 80 = 24.9875, shown as "24.99".
            oldPrice = oldPrice * 100 / 80;

            String oldPriceString = String.format("%.2f", oldPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year);
            tvOldPrice.setText(oldPriceString);
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            try {
                String priceText = String.format("%.2f", price) + " " + skuDetails.getPriceCurrencyCode().toLowerCase();
                // The string resource gets the formatted price and the help-page URL as its two
                // format arguments.
                String urlText = getString(R.string.free_days_trial_then_year_automatically_cancel_anytime_year_offer, priceText, GOOGLE_URL);
                setupLinks(tvAutomaticPay, urlText);
            } catch(Throwable e){}
        }
    }

    @Override
    public void onInAppDetails(List<SkuDetails> skuDetailsList) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the manager can finish handling a purchase flow that the activity
        // started.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    protected void onBuyClicked() {
        // The purchase can start only after the product details have arrived.
        if(skuDetails != null){
            presenter.launchPurchaseFlow(skuDetails, this);
        }
    }

    @OnClick
    protected void onBackClicked() {
        // Calls the superclass method directly, which skips the empty override below, so this
        // button really leaves the screen.
        super.onBackPressed();
    }

    @Override public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
