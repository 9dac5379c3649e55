/*
 * Subscription offer screen for a single trial SKU. onCreate binds views and picks a TrialOffer
 * from the "TRIAL_AB_INDEX" intent extra. It then builds a BillingManager, passing the activity in
 * as its listener, and queries details for that one SKU. onSubscriptionDetails fills the price,
 * weekly price, struck-out old price and linked bottom text, and stores the matching SkuDetails.
 * onBuyClicked can start a purchase only once that is stored. Purchase results come back through
 * onActivityResult into the manager and then to onPurchaseSuccess, which records the trial
 * purchase and closes the screen.
 */
package org.valrimex.btautoconnect.pro;

import android.content.ActivityNotFoundException;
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

public class TrialThreeActivity extends AppCompatActivity
    implements BillingManager.BillingListener {

  @BindView(R.id.tvPrice) protected TextView tvPrice;
  @BindView(R.id.tvOldPrice) protected TextView tvOldPrice;
  @BindView(R.id.tvPricePerWeek) protected TextView tvPricePerWeek;
  @BindView(R.id.tvBottomText) protected TextView tvBottomText;
  @BindView(R.id.tvGetPro) protected TextView tvGetPro;
  @BindView(R.id.flProgressBar) protected FrameLayout flProgressBar;
  @BindView(R.id.flRoot) protected FrameLayout flRoot;
  @BindView(R.id.ibClose) protected ImageButton ibClose;
  private BillingManager billingPresenter;
  /**
   * Null until onSubscriptionDetails finds the trial SKU; while null, buy taps do nothing.
   */
  private SkuDetails selectedSku;
  /**
   * Set first in onCreate; every tracking call and the SKU query read it.
   */
  private TrialOffer trialSession;

  /**
   * Requests details for exactly one SKU; the answer is handled in onSubscriptionDetails, which
   * also hides the loading overlay.
   */
  private void loadSkuDetails() {
    List<String> skus = new ArrayList<>();
    skus.add(trialSession.getTrialSku());
    billingPresenter.querySubscriptionDetails(skus);
  }

  /**
   * The snackbar's action goes through onBackPressed, so it behaves exactly like the back key on
   * this screen.
   */
  private void onSnackbarBack(View view) {
    onBackPressed();
  }

  /**
   * Empty override without super, so the back key does not finish the activity; the close button
   * is the exit.
   */
  @Override public void onBackPressed() {
  }

  /**
   * Indefinite snackbar stays until dismissed. The progress overlay is left as it is here.
   */
  @Override public void onError(Throwable t) {
    Snackbar snackbar = Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE);
    snackbar.setActionTextColor(getResources().getColor(R.color.white));
    snackbar.setAction(R.string.back, this::onSnackbarBack);
    snackbar.show();
  }

  @Override public void onInAppDetails(List<SkuDetails> details) {

  }

  /**
   * The flag is saved only when purchasedSku is a substring of the trial SKU. Success tracking and
   * finish run for every successful purchase.
   */
  @Override public void onPurchaseSuccess(String purchasedSku) {
    if (trialSession.getTrialSku().contains(purchasedSku)) {
      App.getSettings().setSuperTrialBuy(true);
      App.getSettings().savePreferences();
    }
    trialSession.trackSuccessBuy();
    finish();
  }
  
  @Override public void onPurchaseError(String error) {

  }

  /**
   * Matches the SKU case-insensitively. If nothing matches, only the overlay hides and the labels
   * keep their layout text.
   */
  @Override public void onSubscriptionDetails(List<SkuDetails> skuDetails) {
    flProgressBar.setVisibility(View.GONE);
    for (SkuDetails details : skuDetails) {
      if (details.getSku().equalsIgnoreCase(trialSession.getTrialSku())) {
        selectedSku = details;
        // Converts micros to currency units, e.g. 29990000 micros gives 29.99. "%.2f" follows the
        // default locale, so the decimal separator may be a comma.
        float price = (float) (selectedSku.getPriceAmountMicros() * 1.f / Math.pow(10, 6));
        tvPrice.setText(String.format("%.2f", price)
            + " "
            + selectedSku.getPriceCurrencyCode().toLowerCase()
            + "/"
            + getResources().getString(R.string.year));
        // Yearly price split over 52 weeks, e.g. 29.99 / 52 = 0.5767, shown as "0.58".
        tvPricePerWeek.setText(String.format("%.2f", price / 52)
            + " "
            + selectedSku.getPriceCurrencyCode().toLowerCase()
            + "/"
            + App.getAppContext().getResources().getString(R.string.week));
        // crossed-out price of which the current price is 75%
        float oldPrice = price * 100.f / 75;
        // With 29.99 this gives 29.99 * 100 / 75 = 39.9866, shown as "39.99".
        String oldPriceText = String.format("%.2f", oldPrice)
            + " "
            + selectedSku.getPriceCurrencyCode().toLowerCase()
            + "/"
            + getResources().getString(R.string.year);
        tvOldPrice.setText(oldPriceText);
        // ORs in the strike-through flag so the existing paint flags are kept.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        try {
          // Builds the text from the yearly price label already set above plus three literal link
          // labels. The list repeats those same labels.
          SpannableString bottomText = ClickableLinks.makeClickable(getResources().getString(R.string.trial_bottom_text, tvPrice.getText(), "Privacy Policy", "Terms and Conditions", "Cancel"), new ArrayList<String>() {
            {
              add("Cancel");
              add("Privacy Policy");
              add("Terms and Conditions");
            }
          }, new ClickableLinks.LinkClickListener() {

            // If no app can open the link, the exception is swallowed and the tap does nothing.
            @Override public void onPrivacyClick() {
              try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-legal.example/PrivacyPolicy.php")));
              } catch (ActivityNotFoundException e) {
              }
            }

            @Override public void onTermsClick() {
              try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-legal.example/terms.php")));
              } catch (ActivityNotFoundException e) {
              }
            }

            @Override public void onCancelClick() {
              try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en")));
              } catch (ActivityNotFoundException e) {
              }
            }
          });
          // Runs only if building the spannable did not throw; otherwise the catch below leaves
          // the old bottom text while the prices stay set.
          tvBottomText.setText(bottomText);
          // LinkMovementMethod makes the TextView deliver taps to clickable spans in its text.
          tvBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable e) {
        }
      }
    }
  }

  @Override public void onPurchaseFlowFinished() {

  }

  /**
   * Forwards every result to the billing manager so the purchase flow can complete.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    billingPresenter.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Without loaded details the tap is ignored. The click is tracked only after the flow is
   * launched.
   */
  @OnClick protected void onBuyClicked() {
    if (selectedSku != null) {
      billingPresenter.launchPurchaseFlow(selectedSku, this);
      trialSession.trackBuyClick();
    }
  }

  /**
   * Tracks the close before finishing, since the activity is gone afterwards.
   */
  @OnClick protected void onCloseClicked() {
    trialSession.trackCloseClick();
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trial_blue);
    ButterKnife.bind(this);
    // A missing extra falls back to index 0.
    trialSession = TrialOffer.getInstance(getIntent().getIntExtra("TRIAL_AB_INDEX", 0));
    trialSession.trackOpen();
    ibClose.setColorFilter(Color.WHITE);
    // Colours the word "PRO" in tvGetPro; views must be bound before this line.
    String getProText = tvGetPro.getText().toString();
    int startPro = getProText.indexOf("PRO");
    // Only a match after index 0 is coloured: -1 (absent) and 0 are both skipped. The span covers
    // the three letters.
    if (startPro > 0) {
      Spannable spannable = new SpannableString(getProText);
      spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)), startPro, startPro + 3,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvGetPro.setText(spannable);
    }
    // Created after trialSession because loadSkuDetails reads it. initDisposables runs before the
    // first query.
    billingPresenter = new BillingManager(this, new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer<>())),
        new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer<>())));
    billingPresenter.initDisposables();
    loadSkuDetails();
  }

  @Override protected void onDestroy() {
    // Releases the billing subscriptions before the activity is torn down.
    billingPresenter.dispose();
    super.onDestroy();
  }
}
