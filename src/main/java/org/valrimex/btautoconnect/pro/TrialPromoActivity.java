/*
 * Shows a single-subscription paywall chosen by a TrialABControllerTutorial, which is built from
 * two intent extras and supplies both the product id and the tracking events. onCreate sets up an
 * RxBilling client whose connection follows the activity lifecycle and a BillingPresenter that
 * calls back into this activity as its BillingView. init then asks for the product's details, and
 * onGetSubscribeSku fills the prices and bottom links. A buy click starts the purchase through the
 * presenter. Purchase updates, subscribed in onStart, reach onPaySuccess, which acknowledges
 * purchased items, stores a flag on the current user and closes the screen.
 */
package org.valrimex.btautoconnect.pro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingPresenter;
import org.valrimex.btautoconnect.billing.TrialABControllerTutorial;
import org.valrimex.btautoconnect.databinding.ActivityTrialSevenBinding;
import org.valrimex.btautoconnect.helper.Constants;

public class TrialPromoActivity extends AppCompatActivity implements BillingPresenter.BillingView {

  private BillingPresenter billingPresenter;
  private ActivityTrialSevenBinding binding;
  private RxBilling rxBilling;
  /**
   * Stays null until onGetSubscribeSku finds the controller's product, and onBuyClicked does
   * nothing while it is null.
   */
  private SkuDetails skuDetails;
  private TrialABControllerTutorial trialABController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityTrialSevenBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Tints the close icon white with a color filter.
    binding.ibClose.setColorFilter(Color.WHITE);

    rxBilling = new RxBillingImpl(
        new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer()));
    // Registering the manager as a lifecycle observer lets it open and close the billing
    // connection as this activity's lifecycle changes.
    getLifecycle().addObserver(new BillingConnectionManager<>(rxBilling));

    billingPresenter = new BillingPresenter(this, rxBilling);
    // The presenter must exist before init, because init asks it to load the product details.
    billingPresenter.onCreate();

    init();
    initListeners();
  }

  /**
   * The purchase-related callbacks from here to onConsumeSuccess have empty bodies; completed
   * purchases are handled in onPaySuccess.
   */
  @Override
  public void onGetPurchaseSku(@NonNull List<SkuDetails> skuDetailsList) {
  }

  @Override
  public void onGetPurchase(@NonNull List<Purchase> list) {
  }

  @Override
  public void onAcknowledgeErrorBilling(@NonNull Throwable throwable) {
  }

  @Override
  public void onAcknowledgeSuccess() {
  }

  @Override
  public void onConsumeFailed(@NonNull Throwable throwable) {
  }

  @Override
  public void onConsumeSuccess() {
  }

  @Override
  public void onErrorBilling(@NonNull Throwable throwable) {
    // An indefinite snackbar stays until its action is pressed, and that action calls
    // onBackPressed.
    Snackbar
        .make(binding.flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
        .setActionTextColor(getResources().getColor(R.color.white))
        .setAction(R.string.back, view -> onBackPressed())
        .show();
  }

  @Override
  public void onGetSubscribeSku(@NonNull List<SkuDetails> skuDetailsList) {
    // The progress bar is hidden whether or not the list contains the wanted product.
    binding.flProgressBar.setVisibility(View.GONE);

    for (SkuDetails details : skuDetailsList) {
      // Ids are compared ignoring case. Only entries that match are used, and if several match,
      // the last one sets skuDetails and the texts.
      if (details.getSku().equalsIgnoreCase(trialABController.getSku())) {
        skuDetails = details;
        // Micros divided by one million give the yearly price; for example, 26000000 micros gives
        // 26.00.
        float priceNow = (float) ((skuDetails.getPriceAmountMicros() * 1f) / Math.pow(10, 6));
        String price =
            String.format("%.2f", priceNow) + " " + skuDetails.getPriceCurrencyCode().toLowerCase()
                + "/" + getResources().getString(R.string.year);
        binding.tvPrice.setText(price);
        // The weekly figure is the yearly price divided by 52, so 26.00 gives 0.50.
        String pricePerWeek =
            String.format("%.2f", priceNow / 52f) + " " + skuDetails.getPriceCurrencyCode()
                .toLowerCase() + "/" + App.getContext().getResources()
                .getString(R.string.week);
        binding.tvPricePerWeek.setText(pricePerWeek);
        String oldPrice =
            String.format("%.2f", priceNow * 100f / 75f) + " " + skuDetails.getPriceCurrencyCode()
                .toLowerCase() + "/" + getResources().getString(R.string.year);
        binding.tvOldPrice.setText(oldPrice);
        binding.tvOldPrice.setPaintFlags(binding.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Any failure while formatting or linking the bottom text is caught here and ignored, so
        // that text keeps whatever it showed before.
        try {
          // The shown price text comes first in the format arguments, followed by the privacy,
          // terms and cancel addresses.
          String bottomText = getResources().getString(R.string.trial_bottom_text,
              binding.tvPrice.getText(), Constants.PRIVACY_URL, Constants.TERMS_URL,
              Constants.PURCHASE_CANCEL_SITE);
          createLinkString(binding.tvBottomText, bottomText);
        } catch (Throwable ignore) {
        }
      }
    }
  }

  @Override
  public void onBuyLoadSuccess() {
  }

  @Override
  public void onPayFail(@NonNull Throwable throwable) {

  }

  private void createLinkString(AutoLinkTextView tvBottomText, String text) {
    // Mode, URL processor, span styles and link color are all set before setText so the first
    // rendering uses them. The processor shows the terms and privacy addresses as their titles and
    // any other URL as Cancel.
    tvBottomText.addAutoLinkMode(MODE_URL.INSTANCE);
    tvBottomText.attachUrlProcessor(url -> {
      if (url.equalsIgnoreCase(Constants.TERMS_URL)) {
        return "Terms and Conditions";
      } else if (url.equalsIgnoreCase(Constants.PRIVACY_URL)) {
        return "Privacy Policy";
      } else {
        return "Cancel";
      }
    });
    tvBottomText.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL),
        new UnderlineSpan());
    tvBottomText.setUrlModeColor(ContextCompat.getColor(this, R.color.white));
    tvBottomText.setText(text);
    tvBottomText.onAutoLinkClick(autoLinkItem -> {
      // A click opens the link's original address through an ACTION_VIEW intent, not the replaced
      // title.
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(autoLinkItem.getOriginalText())));
      return null;
    });
  }

  private void init() {
    // Missing extras fall back to 1 for the open type and 3 for the index.
    trialABController = new TrialABControllerTutorial(getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1),
        getIntent().getIntExtra("TRIAL_AB_INDEX", 3));
    trialABController.sendOpenEvent();
    List<String> subsSku = new ArrayList<>();
    subsSku.add(trialABController.getSku());
    // Details are requested for one product only, the controller's id; the result arrives in
    // onGetSubscribeSku.
    billingPresenter.loadSubscribeSku(subsSku);
  }

  @Override
  public void onPaySuccess(@NonNull PurchasesUpdate purchasesUpdate) {
    // An empty update returns early, so the screen stays open.
    if (purchasesUpdate.getPurchases().isEmpty()) {
      return;
    }

    for (int i = 0; i < purchasesUpdate.getPurchases().size(); i++) {
      // Entries that are not in the PURCHASED state are skipped without being acknowledged.
      if (purchasesUpdate.getPurchases().get(i).getPurchaseState()
          != Purchase.PurchaseState.PURCHASED) {
        continue;
      }
      billingPresenter.acknowledge(purchasesUpdate.getPurchases().get(i).getPurchaseToken());
      // This is a substring test against the first product id of the purchase, so an equal id also
      // matches.
      if (trialABController.getSku()
          .contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {
        App.getCurrentUser().setSuperTrialBuy(true);
        App.getCurrentUser().savePreferences();
      }

      // The success event is sent for every purchased entry, whether or not its id matched.
      trialABController.sendSuccessBuyEvent();
    }
    // Finishes after any non-empty update, even if every entry was skipped.
    finish();
  }

  /**
   * The empty body makes the back key do nothing; the close button is the way out of this screen.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onDestroy() {
    // The presenter's onDestroy runs before super.onDestroy.
    billingPresenter.onDestroy();
    super.onDestroy();
  }

  private void initListeners() {
    // The buy button and the free-trial button both call onBuyClicked, so both start the same
    // purchase.
    binding.buttonBuy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBuyClicked();
      }
    });

    binding.buttonFreeTrial.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBuyClicked();
      }
    });

    binding.ibClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onCloseClicked();
      }
    });
  }

  protected void onBuyClicked() {
    // Clicks before the details load are ignored; the click event is sent only after buy is
    // called.
    if (skuDetails != null) {
      billingPresenter.buy(skuDetails, this);
      trialABController.sendClickBuyEvent();
    }
  }

  protected void onCloseClicked() {
    // The close event is sent before the activity finishes.
    trialABController.sendCloseEvent();
    finish();
  }

  @Override
  protected void onStart() {
    // Purchase updates go to onPaySuccess and errors to onPayFail, reached through the presenter's
    // view, which is this activity. The subscription is added to the presenter's composite
    // disposable.
    billingPresenter.getCompositeDisposable().add(rxBilling
        .observeUpdates()
        .subscribe(billingPresenter.getBillingView()::onPaySuccess,
            billingPresenter.getBillingView()::onPayFail));
    super.onStart();
  }
}
