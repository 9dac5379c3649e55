/*
 * Shows a trial subscription offer. Its product id and tracking calls come from a TrialOffer
 * variant chosen by an int intent extra, which defaults to 0. onCreate binds the views, tints the
 * close button, colours "PRO" in the optional header, builds the BillingManager and requests the
 * variant's product. onSubscriptionDetails fills the prices and a clickable bottom text and keeps
 * the matching SkuDetails for onBuyClicked. Opening the screen, buy clicks, close clicks and
 * successful purchases are each reported through the variant's track methods, and the back key is
 * ignored.
 */
package org.valrimex.btautoconnect.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.R;
import com.google.android.material.snackbar.Snackbar;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.flow.RxBillingFlow;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.purchase.BillingManager;
import org.valrimex.btautoconnect.purchase.ClickableLinks;
import org.valrimex.btautoconnect.purchase.TrialOffer;

public class TrialFivePromoActivity extends AppCompatActivity implements BillingManager.BillingListener {

    private static final String TERMS_AND_CONDITIONS_URL = "http://legal-pages.example/terms.php";
    private static final String PRIVACY_POLICY_URL = "http://legal-pages.example/PrivacyPolicy.php";
    private static final String GOOGLE_URL = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    /**
     * Intent extra read in onCreate; when the extra is absent, variant 0 is used.
     */
    private static final String EXTRA_TRIAL_INDEX = "TRIAL_AB_INDEX";

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerWeek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.tvBottomText) protected TextView tvBottomText;
    @BindView(R.id.ibClose) protected ImageButton ibClose;
    @BindView(R.id.flRoot) protected FrameLayout flRoot;
    /**
     * Bound as optional, so this is null when the layout has no such view.
     */
    @BindView(R.id.tvGetPro) protected TextView tvGetPro;

    /**
     * Created in onCreate and disposed in onDestroy; it also receives activity results for the
     * purchase flow.
     */
    private BillingManager presenter;

    /**
     * Set only when a returned entry matches the variant's product id; until then, buy clicks do
     * nothing.
     */
    private SkuDetails skuDetails;
    /**
     * Chosen once in onCreate. It supplies the product id and is the target of every tracking call
     * on this screen.
     */
    private TrialOffer trialVariant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_five);
        ButterKnife.bind(this);

        int index = getIntent().getIntExtra(EXTRA_TRIAL_INDEX, 0);
        // The variant has to exist before requestSkus and onSubscriptionDetails run, because both
        // read its product id.
        trialVariant = TrialOffer.getInstance(index);
        trialVariant.trackOpen();

        // Turns the close icon white.
        ibClose.setColorFilter(Color.WHITE);

        if(tvGetPro != null){
            String text = tvGetPro.getText().toString();
            int start = text.indexOf("PRO");
            // Only a match after the first character is coloured; no match (-1) or a match at
            // index 0 leaves the text as it is. For "GET PRO", start is 4 and the span covers
            // characters 4 to 7.
            if(start > 0) {
                Spannable spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)), start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvGetPro.setText(spannable);
            }
        }

        presenter = new BillingManager(this,
                                   new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>())),
        new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer<>())));
        presenter.initDisposables();

        requestSkus();
    }

    private void requestSkus() {
        List<String> skusSubs = new ArrayList<>();
        // The same id is used again to filter the reply in onSubscriptionDetails.
        skusSubs.add(trialVariant.getTrialSku());
        presenter.querySubscriptionDetails(skusSubs);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSubscriptionDetails(List<SkuDetails> skusList) {
        flProgressBar.setVisibility(View.GONE);
        for(SkuDetails sku : skusList){

            // Only an entry whose getSku() equals the variant's trial sku, ignoring case, fills the
            // screen. All other entries are skipped.
            if(sku.getSku().equalsIgnoreCase(trialVariant.getTrialSku())) {

                skuDetails = sku;

                // Converts micros to units, for example 19990000 becomes 19.99.
                float price = (float) (1.0f * sku.getPriceAmountMicros() / Math.pow(10,6));

                tvPrice.setText(String.format("%.2f", price) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));

                // For example 19.99 / 52 = 0.384, shown as "0.38"; here a "/" separates currency
                // and week.
                float weekPrice = price / 52;
                tvPricePerWeek.setText(String.format("%.2f", weekPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + App.getAppContext().getResources().getString(R.string.week));

                float oldPrice = price;
                // For example 19.99 * 100 / 75 = 26.6533, shown as "26.65" and struck through.
                oldPrice = oldPrice * 100 / 75;

                String oldPriceString = String.format("%.2f", oldPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year);
                tvOldPrice.setText(oldPriceString);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                try{
                    // The resource is formatted with the price text already shown in tvPrice and
                    // the three labels. The same three labels are passed as the list of phrases to
                    // make clickable, so they match the words placed in the text.
                    SpannableString bottomText = ClickableLinks.makeClickable(getResources().getString(R.string.trial_bottom_text, tvPrice.getText(), "Privacy Policy", "Terms and Conditions", "Cancel"),
                                                               new ArrayList<String>() {{ add("Cancel"); add("Privacy Policy"); add("Terms and Conditions");}},
                                                               new ClickableLinks.LinkClickListener() {
                        @Override
                        public void onPrivacyClick() {
                            // Each handler opens its page in a viewer app; if no app can handle
                            // the intent, the exception is caught and the tap does nothing.
                            try{ startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL))); } catch (android.content.ActivityNotFoundException ignored){}
                        }

                        @Override
                        public void onTermsClick() {
                            try{ startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_AND_CONDITIONS_URL))); } catch (android.content.ActivityNotFoundException ignored){}
                        }

                        @Override
                        public void onCancelClick() {
                            // The "Cancel" label opens the help page rather than a legal page.
                            try{ startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_URL))); } catch (android.content.ActivityNotFoundException ignored){}
                        }
                    });
                    tvBottomText.setText(bottomText);
                    // The movement method lets spans in the text receive taps.
                    tvBottomText.setMovementMethod(LinkMovementMethod.getInstance());
                } catch(Throwable e){}
            }
        }
    }

    @Override
    public void onInAppDetails(List<SkuDetails> skuDetailsList) {}

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseFlowFinished() {}

    @Override
    public void onError(Throwable error) {
        // Anchored to flRoot; with LENGTH_INDEFINITE it stays visible until it is dismissed or its
        // action is tapped.
        Snackbar snackbar = Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.setAction(R.string.back, this::onSnackbarBackClicked);
        snackbar.show();
    }

    private void onSnackbarBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onPurchaseError(String error) {}

    @Override
    public void onPurchaseSuccess(String sku) {
        // contains checks for a substring of the variant's product id, so the flag is set when the
        // bought id is the id or a part of it. Tracking and finish run for any success.
        if(trialVariant.getTrialSku().contains(sku)) {
            App.getSettings().setSuperTrialBuy(true);
            App.getSettings().savePreferences();
        }

        trialVariant.trackSuccessBuy();

        finish();
    }

    @OnClick
    protected void onCloseClicked() {
        // The close is tracked before the activity finishes.
        trialVariant.trackCloseClick();
        finish();
    }

    @OnClick
    protected void onBuyClicked() {
        // The buy click is tracked only when a purchase flow was actually launched.
        if(skuDetails != null) {
            presenter.launchPurchaseFlow(skuDetails, this);
            trialVariant.trackBuyClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
