/*
 * Shows three subscription offers with prices fetched at runtime and starts a purchase when one is
 * tapped. onCreate binds the views, builds a BillingManager, sets up its subscriptions and asks
 * for details of the three subscription ids. onSubscriptionDetails then hides the progress
 * overlay, keeps each matching SkuDetails in a field and fills that plan's price texts.
 * onBuyClicked hands the kept SkuDetails to the manager, and onPurchaseSuccess records the bought
 * plan in the app settings, saves them and closes the screen. onDestroy disposes the manager and
 * saves the settings again.
 */
package org.valrimex.btautoconnect.pro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.log.DebugLog;
import org.valrimex.btautoconnect.purchase.BillingManager;
import org.valrimex.btautoconnect.purchase.ClickableLinks;

public class ProActivity extends AppCompatActivity implements BillingManager.BillingListener {

    private BillingManager billingManager;
    @BindView(R.id.tvStart) protected TextView tvStart;
    @BindView(R.id.tvBasic) protected TextView tvBasic;
    @BindView(R.id.tvSuper) protected TextView tvSuper;
    @BindView(R.id.tvSuperBigPrice) protected TextView tvSuperBigPrice;
    @BindView(R.id.tvSuperPerWeek) protected TextView tvSuperPerWeek;
    @BindView(R.id.tvBasicPerWeek) protected TextView tvBasicPerWeek;
    @BindView(R.id.tvStartBigPrice) protected TextView tvStartBigPrice;
    @BindView(R.id.tvBasicBigPrice) protected TextView tvBasicBigPrice;
    @BindView(R.id.tvBottomText) protected TextView tvBottomText;
    @BindView(R.id.flProgressBar) protected FrameLayout flProgressBar;

    /**
     * Each of these stays null until onSubscriptionDetails sees its id, and onBuyClicked does
     * nothing for a plan whose field is still null.
     */
    private SkuDetails startSku;
    private SkuDetails basicSku;
    private SkuDetails superSku;


    @Override
    public void onPurchaseError(String error){

    }

    @Override
    public void onPurchaseFlowFinished(){

    }

    @Override
    public void onPurchaseSuccess(String productId){
        // A branch is taken when productId occurs inside the literal id, so an exact id selects
        // its own plan; an id matching none sets no flag, but the settings are still saved and the
        // screen still finishes.
        if("subscribe_week_in_app_0".contains(productId)){
            App.getSettings().setStartBuy(true);
            DebugLog.logDebug("purchase_buy_week_0");
        } else if("subscribe_month_in_app_0".contains(productId)){
            DebugLog.logDebug("purchase_buy_month_0");
            App.getSettings().setBasicBuy(true);
        } else if ("subscribe_year_in_app_0".contains(productId)) {
            DebugLog.logDebug("purchase_buy_year_0");
            App.getSettings().setSuperBuy(true);
        }

        // Saved here because finish() closes the screen right after; onDestroy saves once more.
        App.getSettings().savePreferences();

        finish();
    }

    @Override
    public void onInAppDetails(List<SkuDetails> inappDetailsList){

    }

    @Override
    public void onSubscriptionDetails(List<SkuDetails> subscriptionDetailsList){
        flProgressBar.setVisibility(View.GONE);
        // Ids are compared ignoring case, and ids other than the three are skipped, so a plan
        // missing from the list keeps its layout text.
        for(SkuDetails skuDetail : subscriptionDetailsList){
            if (skuDetail.getSku().equalsIgnoreCase("subscribe_week_in_app_0")) {
                this.startSku = skuDetail;
                // price is given in micros
                float price = (float) (this.startSku.getPriceAmountMicros() * 1.0F / Math.pow(10.0D, 6.0D));
                // Example: 4990000 micros becomes 4.99, and with currency code USD the text reads
                // "4.99 usd/" followed by the week string; %.2f uses the default locale, so the
                // decimal mark can be a comma.
                this.tvStart.setText(String.format("%.2f", price) + " " + this.startSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.week));
                // crossed-out price shown as if the real one were 25% off
                this.tvStartBigPrice.setText(String.format("%.2f", price * 100.0F / 75.0F) + " " + this.startSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.week));
                // With a price of 4.99 the crossed-out text is 4.99 * 100 / 75 = 6.6533, shown as
                // 6.65.
                TextView startBigPrice = this.tvStartBigPrice;
                // The flag is ORed into the existing paint flags so other flags stay; onCreate
                // already set it, so repeating it changes nothing.
                startBigPrice.setPaintFlags(startBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (skuDetail.getSku().equalsIgnoreCase("subscribe_month_in_app_0")) {
                this.basicSku = skuDetail;
                float price = (float) (this.basicSku.getPriceAmountMicros() * 1.0F / Math.pow(10.0D, 6.0D));
                this.tvBasic.setText(String.format("%.2f", price) + " " + this.basicSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.month));
                this.tvBasicBigPrice.setText(String.format("%.2f", price * 100.0F / 75.0F) + " " + this.basicSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.month));
                TextView basicBigPrice = this.tvBasicBigPrice;
                basicBigPrice.setPaintFlags(basicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The weekly figure for the monthly plan divides by 4, e.g. 19.96 / 4 = 4.99.
                this.tvBasicPerWeek.setText(String.format("%.2f", price / 4.0F) + " " + this.basicSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.week));
            } else if (skuDetail.getSku().equalsIgnoreCase("subscribe_year_in_app_0")) {
                this.superSku = skuDetail;
                float price = (float) (this.superSku.getPriceAmountMicros() * 1.0F / Math.pow(10.0D, 6.0D));
                this.tvSuper.setText(String.format("%.2f", price) + " " + this.superSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.year));
                this.tvSuperBigPrice.setText(String.format("%.2f", price * 100.0F / 75.0F) + " " + this.superSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.year));
                this.tvSuperBigPrice.setPaintFlags(this.tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The weekly figure for the yearly plan divides by 52, e.g. 52.00 / 52 = 1.00.
                this.tvSuperPerWeek.setText(String.format("%.2f", price / 52.0F) + " " + this.superSku.getPriceCurrencyCode().toLowerCase() + "/" + this.getResources().getString(R.string.week));
            }
        }

        // Anything thrown while building or setting the link text is swallowed, leaving the bottom
        // text as it was or partly set.
        try {
            // The three phrases and a listener with one callback per link go to
            // ClickableLinks.makeClickable, which returns the span set on tvBottomText.
            SpannableString span = ClickableLinks.makeClickable(getString(R.string.bottom_text_subscribe), new ArrayList<String>() {{
                add("Cancel");
                add("Privacy Policy");
                add("Terms and Conditions");
            }}, new ClickableLinks.LinkClickListener() {
                @Override
                public void onPrivacyClick() {
                    // ActivityNotFoundException is thrown when no installed app can handle the
                    // view intent; it is ignored, so the tap just does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://legal-pages.example/PrivacyPolicy.php")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

                @Override
                public void onTermsClick() {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://legal-pages.example/terms.php")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

                @Override
                public void onCancelClick() {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
            tvBottomText.setText(span);
            // Without LinkMovementMethod the TextView does not pass taps to clickable spans, so
            // the links would not react.
            tvBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onError(Throwable error){

    }

    /**
     * Asks for details of the three subscription ids; onSubscriptionDetails is the listener method
     * that takes such details and fills the prices.
     */
    private void loadSkus() {
        List<String> subsList = new ArrayList<>();
        subsList.add("subscribe_week_in_app_0");
        subsList.add("subscribe_month_in_app_0");
        subsList.add("subscribe_year_in_app_0");

        billingManager.querySubscriptionDetails(subsList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on after the superclass handles them, so the billing manager sees the
        // outcome of a purchase flow it started.
        billingManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the window starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pro);

        // Must follow setContentView, because binding looks up the annotated views in the content
        // just set; the view fields are null before it.
        ButterKnife.bind(this);

        // The manager gets the activity plus a billing client and a purchase flow helper, each
        // using a RepeatConnectionTransformer for its connection.
        billingManager = new BillingManager(this,
                new RxBillingImpl(new BillingClientFactory(getApplicationContext(),
                                new RepeatConnectionTransformer<>())
                ),
                new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer<>()))
        );

        // Called before loadSkus so the manager is set up before the first query; dispose in
        // onDestroy is its counterpart.
        billingManager.initDisposables();

        loadSkus();

        // Strike-through is set here so the crossed-out prices look right before the real prices
        // arrive.
        tvSuperBigPrice.setPaintFlags(tvSuperBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvStartBigPrice.setPaintFlags(tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvBasicBigPrice.setPaintFlags(tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        DebugLog.logDebug("purchase_screen_open_0");
    }

    @OnClick protected void onBackClicked(){
        // The setting chooses between the superclass onBackPressed, called directly, and the
        // overridable onBackPressed of this object.
        if (App.getSettings().isDirectBack()) {
            super.onBackPressed();
        }else {
            onBackPressed();
        }
    }

    @OnClick protected void onBuyClicked(View v){
        // llBasic and llStart pick their own plans; any other bound view, which in the binding
        // class is llSuper, picks the yearly plan.
        switch (v.getId()) {
            case R.id.llBasic:
                if(basicSku != null) {
                    billingManager.launchPurchaseFlow(basicSku, this);
                }
                break;
            case R.id.llStart:
                if(startSku != null) {
                    billingManager.launchPurchaseFlow(startSku, this);
                }
                break;
            default:
                if(superSku != null) {
                    billingManager.launchPurchaseFlow(superSku, this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy(){
        // The manager is disposed before super.onDestroy, pairing the initDisposables call in
        // onCreate.
        billingManager.dispose();
        DebugLog.logDebug("purchase_screen_close_0");

        App.getSettings().savePreferences();

        super.onDestroy();
    }
}
