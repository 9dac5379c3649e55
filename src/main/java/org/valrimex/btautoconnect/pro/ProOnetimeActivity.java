/*
 * Runs a paywall through BillingManager, which reports back through the BillingListener callbacks
 * implemented here. onCreate binds the views, builds the manager and starts one query for
 * subscription details and one for the in-app product. Each details callback stores the matching
 * SkuDetails and fills that row's price texts. A click starts the purchase flow only for a row
 * whose details are stored, and onPurchaseSuccess saves a purchase flag in App settings and closes
 * the screen. Activity results are forwarded to the manager, and the manager is disposed in
 * onDestroy.
 */
package org.valrimex.btautoconnect.pro;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.R;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.flow.RxBillingFlow;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.helper.Constants;
import org.valrimex.btautoconnect.purchase.BillingManager;
import org.valrimex.btautoconnect.purchase.SkuConfig;

/**
 * Paywall of SkuConfig's products: the monthly and yearly subscriptions fill the start and basic
 * rows, the one-time purchase the super row. A row can be bought once its details have arrived.
 */
public class ProOnetimeActivity extends AppCompatActivity implements BillingManager.BillingListener {

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so they must not be touched
     * before then.
     */
    @BindView(R.id.tvStart) protected TextView tvStart;
    @BindView(R.id.tvBasic) protected TextView tvBasic;
    @BindView(R.id.tvSuper) protected TextView tvSuper;
    @BindView(R.id.tvSuperBigPrice) protected TextView tvSuperBigPrice;
    @BindView(R.id.tvBasicPerWeek) protected TextView tvBasicPerWeek;
    @BindView(R.id.tvStartPerWeek) protected TextView tvStartPerWeek;
    @BindView(R.id.tvStartBigPrice) protected TextView tvStartBigPrice;
    @BindView(R.id.tvBasicBigPrice) protected TextView tvBasicBigPrice;
    @BindView(R.id.tvBottomText) protected AutoLinkTextView tvBottomText;
    @BindView(R.id.flProgressBar) protected FrameLayout flProgressBar;

    private BillingManager billingManager;
    private SkuConfig skuConfig;
    /**
     * These three stay null until their details callback matches a product id, and onBuyClicked
     * ignores a row while its field is null.
     */
    private SkuDetails startSku;
    private SkuDetails basicSku;
    private SkuDetails superSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_onetime);
        ButterKnife.bind(this);

        skuConfig = SkuConfig.getInstance();
        // Both factories get a RepeatConnectionTransformer; the client factory uses the
        // application context while the service factory gets this activity.
        billingManager = new BillingManager(this,
                new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>())),
                new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer<>())));
        billingManager.initDisposables();
        // Subscriptions and the one-time product are queried separately; their results come back
        // through onSubscriptionDetails and onInAppDetails.
        billingManager.querySubscriptionDetails(Arrays.asList(skuConfig.getMonthlySku(), skuConfig.getYearlySku()));
        billingManager.queryInAppDetails(Collections.singletonList(skuConfig.getOneTimeSku()));

        tvBottomText.addAutoLinkMode(MODE_URL.INSTANCE);
        // The processor changes only the text that is shown. The terms and privacy addresses
        // become their titles and any other URL, such as the cancel page, shows as Cancel.
        tvBottomText.attachUrlProcessor(url -> url.equalsIgnoreCase(Constants.TERMS_URL) ? "Terms and Conditions"
                : url.equalsIgnoreCase(Constants.PRIVACY_URL) ? "Privacy Policy" : "Cancel");
        tvBottomText.onAutoLinkClick(link -> {
            // getOriginalText is used so a click opens the real address and not the replaced
            // title.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getOriginalText())));
            return null;
        });
        // The link mode and processor are set before setText so the text is linked as soon as it
        // is shown.
        tvBottomText.setText(getString(R.string.bottom_text_onetime, Constants.PRIVACY_URL, Constants.TERMS_URL,
                Constants.PURCHASE_CANCEL_SITE));
        skuConfig.trackPurchaseScreenOpen();
    }

    /** Price text: micros to units, currency, and the period when there is one. */
    private String price(SkuDetails sku, float divider, int period) {
        // Micros are divided by one million and then by divider. For 6000000 micros: divider 1
        // gives 6.00, 0.75 gives 8.00 and 4 gives 1.50. The result has two decimals in the default
        // locale, followed by the lower-cased currency code and, when period is not 0, a slash and
        // that string resource.
        float price = (float) (sku.getPriceAmountMicros() / Math.pow(10, 6)) / divider;
        return String.format("%.2f", price) + " " + sku.getPriceCurrencyCode().toLowerCase()
                + (period == 0 ? "" : "/" + getString(period));
    }

    private void strike(TextView view) {
        // OR-ing the flag keeps the existing paint flags, and setting it again changes nothing.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onSubscriptionDetails(List<SkuDetails> details) {
        // The progress bar is hidden only here and in onInAppDetails, so it stays visible if
        // neither callback runs.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sku : details) {
            // Product ids are compared ignoring case, and entries that match neither configured id
            // are skipped.
            if (sku.getSku().equalsIgnoreCase(skuConfig.getMonthlySku())) {
                startSku = sku;
                tvStart.setText(price(sku, 1, R.string.month));
                // crossed-out price shown as if the real one were 25% off
                tvStartBigPrice.setText(price(sku, 0.75f, R.string.month));
                strike(tvStartBigPrice);
                // The weekly figure is the monthly price divided by 4, for example 6.00 gives
                // 1.50.
                tvStartPerWeek.setText(price(sku, 4, R.string.week));
            } else if (sku.getSku().equalsIgnoreCase(skuConfig.getYearlySku())) {
                basicSku = sku;
                tvBasic.setText(price(sku, 1, R.string.year));
                tvBasicBigPrice.setText(price(sku, 0.75f, R.string.year));
                strike(tvBasicBigPrice);
                // The weekly figure is the yearly price divided by 52, for example 26.00 gives
                // 0.50.
                tvBasicPerWeek.setText(price(sku, 52, R.string.week));
            }
        }
    }

    @Override
    public void onInAppDetails(List<SkuDetails> details) {
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails sku : details) {
            if (sku.getSku().equalsIgnoreCase(skuConfig.getOneTimeSku())) {
                superSku = sku;
                // Period 0 leaves out the slash and period text, because this product is not a
                // subscription.
                tvSuper.setText(price(sku, 1, 0));
                tvSuperBigPrice.setText(price(sku, 0.75f, 0));
                strike(tvSuperBigPrice);
            }
        }
    }

    @Override
    public void onPurchaseSuccess(String productId) {
        // The product id is matched against each configured id ignoring case. An id that matches
        // none sets no flag, but the settings are still saved and the screen still closes.
        if (skuConfig.getMonthlySku().equalsIgnoreCase(productId)) {
            App.getSettings().setBasicBuy(true);
        } else if (skuConfig.getYearlySku().equalsIgnoreCase(productId)) {
            App.getSettings().setSuperBuy(true);
        } else if (skuConfig.getOneTimeSku().equalsIgnoreCase(productId)) {
            App.getSettings().setSuperBuy(true);
        }
        App.getSettings().savePreferences();
        finish();
    }

    /**
     * These callbacks have empty bodies, so a finished flow, a purchase error or a general error
     * leaves the screen unchanged.
     */
    @Override
    public void onPurchaseFlowFinished() {
    }

    @Override
    public void onPurchaseError(String error) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result is passed to the manager so it can handle results that
        // belong to the purchase flow.
        billingManager.onActivityResult(requestCode, resultCode, data);
    }

    protected void onBuyClicked(View v) {
        // The clicked view's id selects the row. Each row's tracking call runs before its purchase
        // flow starts, and a click before that row's details arrive does nothing.
        if (v.getId() == R.id.llStart && startSku != null) {
            skuConfig.trackBuyMonthClick();
            billingManager.launchPurchaseFlow(startSku, this);
        } else if (v.getId() == R.id.llBasic && basicSku != null) {
            skuConfig.trackBuyYearClick();
            billingManager.launchPurchaseFlow(basicSku, this);
        } else if (v.getId() == R.id.llSuper && superSku != null) {
            skuConfig.trackBuyOneTimeClick();
            billingManager.launchPurchaseFlow(superSku, this);
        }
    }

    protected void onBackClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The manager is disposed before super.onDestroy, while this activity still exists.
        billingManager.dispose();
        super.onDestroy();
    }
}
