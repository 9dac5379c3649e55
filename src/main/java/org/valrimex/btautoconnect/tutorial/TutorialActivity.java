/*
 * Runs a four-page onboarding pager and, at its end, may offer a subscription trial in a bottom
 * sheet before handing off to SettingsActivity. onCreate builds an RxBilling client and a
 * BillingPresenter, then requests the one SKU chosen by TrialABControllerTutorial;
 * onGetSubscribeSku fills in the price text and marks the trial ready. Swipes, Next and Skip move
 * the shared page index through setCurrentPage, and stepping past the last page or skipping calls
 * finishTutorial, which either opens the sheet or saves the finished state and leaves. Purchase
 * results come from the update stream subscribed in onStart, which relies on the billing objects
 * created in onCreate.
 */
package org.valrimex.btautoconnect.tutorial;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.SettingsActivity;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.billing.BillingPresenter;
import org.valrimex.btautoconnect.billing.TrialABControllerTutorial;
import org.valrimex.btautoconnect.databinding.ActivityTutorialBinding;
import org.valrimex.btautoconnect.dialog.PersonalizeDialog;

public class TutorialActivity extends AppCompatActivity implements BillingPresenter.BillingView {

    /**
     * Index of the shown page, public and static so it is shared beyond this instance; onCreate
     * resets it to 0, and onNextClicked can push it to NUM_PAGES (4) when stepping past the last
     * page.
     */
    public static int CURRENT_PAGE = 0;
    private ViewPager viewPager;
    private TutorialViewPagerAdapter tutorialViewPagerAdapter;
    private ActivityTutorialBinding binding;

    private BillingPresenter billingPresenter;
    /**
     * Latest SKU details delivered by onGetSubscribeSku, or null until they arrive; onBuyClicked
     * buys with it when set and otherwise just ends the tutorial.
     */
    private SkuDetails skuDetails;
    private RxBilling rxBilling;

    /**
     * True once onGetSubscribeSku has delivered at least one SKU; finishTutorial offers the trial
     * sheet only when this is set.
     */
    private boolean trialReady;

    /**
     * Selects how finishTutorial behaves; onCreate sets it to 1, which enables billing setup and
     * the trial-sheet branch.
     */
    private int trialOpenAfterType;

    private BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    /**
     * Created in initBilling from intent extras; supplies the SKU to query and sends the trial
     * open, close, click-buy and success events.
     */
    private TrialABControllerTutorial trialABController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set to 1 here, so the block below always builds the billing objects that onStart,
        // finishTutorial and the purchase callbacks use.
        trialOpenAfterType = 1;

        // Non-subscribers get BillingHelper.openTrialOffer with this activity and 0 as soon as the
        // tutorial starts, separate from the bottom-sheet trial offered at the end.
        if (!BillingHelper.isSubscriber()) {
            BillingHelper.openTrialOffer(this, 0);
        }

        if (trialOpenAfterType == 1) {
            // BillingConnectionManager ties the client's connection to this activity's lifecycle,
            // and the presenter reports results back through the BillingView methods below.
            rxBilling = new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer()));

            getLifecycle().addObserver(new BillingConnectionManager(rxBilling));
            billingPresenter = new BillingPresenter(this, rxBilling);
            billingPresenter.onCreate();

            // Runs after the presenter exists because it asks the presenter to load the trial SKU.
            initBilling();

            binding.btnNext.setOnClickListener(view -> onNextClicked());
        }

        // The fader starts hidden along with the sheet; the callback shows it while the sheet is
        // collapsed (its open state here) and hides it once the sheet is hidden, so closing the
        // sheet by any path also removes the fader.
        binding.flFader.setVisibility(View.GONE);
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clTrial);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.flFader.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.flFader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        viewPager = findViewById(R.id.viewPager);
        // Reset because the field is static and may still hold a value from an earlier run of this
        // screen.
        CURRENT_PAGE = 0;
        initViewPager();
        // Commits ZeroTutorialFragment into the pager's view id through the activity's fragment
        // manager, in addition to the adapter's own page 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new ZeroTutorialFragment()).commit();
        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Marks the first indicator dot active to match page 0 before any page-change callback
        // fires.
        binding.loadingPage1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_blue));

        // A PersonalizeDialog is shown over the first page each time onCreate runs.
        new PersonalizeDialog().show(getSupportFragmentManager(), null);

        initListeners();
    }

    private void initViewPager() {
        tutorialViewPagerAdapter = new TutorialViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tutorialViewPagerAdapter);
        // A limit of 4 with NUM_PAGES of 4 keeps every page's fragment alive, so swiping back does
        // not recreate one.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs CURRENT_PAGE, the dots and the button label after swipes or
                // setCurrentItem; position is always below NUM_PAGES here, so setCurrentPage only
                // re-selects the same item and never ends the tutorial, and only index 3 shows the
                // start label.
                CURRENT_PAGE = position;
                setCurrentPage(CURRENT_PAGE);
                setCurrentLoadingImage(CURRENT_PAGE);

                if (CURRENT_PAGE == tutorialViewPagerAdapter.getCount() - 1) {
                    binding.tvNext.setText(R.string.start);
                } else {
                    binding.tvNext.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both skip controls end the tutorial the same way, and ibClose and a tap on the fader both
     * close the trial sheet.
     */
    private void initListeners() {
        binding.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClicked();
            }
        });
        binding.tvSkipTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ontvSkipClicked();
            }
        });
        binding.ivSkipTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ontvSkipClicked();
            }
        });
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseTrialClicked();
            }
        });
        binding.flFader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseTrialClicked();
            }
        });
    }

    protected void ontvSkipClicked() {
        finishTutorial();
    }

    protected void onNextClicked() {
        // Pre-increments the shared index: from page 3 it becomes 4, equal to NUM_PAGES, so
        // setCurrentPage ends the tutorial instead of paging.
        setCurrentPage(++CURRENT_PAGE);
        setCurrentLoadingImage(CURRENT_PAGE);
    }

    protected void onCloseTrialClicked() {
        // Hiding first fires the sheet callback that removes the fader; after 300 ms the tutorial
        // is marked finished, the current time saved as install time, and SettingsActivity started
        // before this activity finishes.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        trialABController.sendCloseEvent();

        App.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
                App.getCurrentUser().saveInstallTime();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        }, 300);
    }

    private void setCurrentLoadingImage(int currentPage) {
        // Resets every dot to gray, then paints the dot for pages 0 to 3 blue; any other index,
        // such as 4 after the last Next, leaves all dots gray.
        defaultLoading();
        switch (currentPage) {
            case 0:
                binding.loadingPage1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_blue));
                break;
            case 1:
                binding.loadingPage2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_blue));
                break;
            case 2:
                binding.loadingPage3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_blue));
                break;
            case 3:
                binding.loadingPage4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_blue));
                break;
        }
    }

    private void defaultLoading() {
        binding.loadingPage1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        binding.loadingPage2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        binding.loadingPage3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        binding.loadingPage4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
    }

    public void setCurrentPage(int currentPage) {
        // Reaching exactly NUM_PAGES ends the tutorial instead of moving the pager; every other
        // value is stored and handed to setCurrentItem.
        if (currentPage == TutorialViewPagerAdapter.NUM_PAGES) {
            finishTutorial();
        } else {
            CURRENT_PAGE = currentPage;
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void finishTutorial() {
        if (trialOpenAfterType == 1) {
            // The trial sheet is offered only to non-subscribers once SKU details have arrived;
            // otherwise the finished state is saved and SettingsActivity opens straight away.
            if (!BillingHelper.isSubscriber() && trialReady) {
                binding.flFader.setVisibility(View.VISIBLE);
                // Toggles rather than opens: hidden goes to collapsed and any other state to
                // hidden, so a second Skip tap closes the sheet again and the state callback then
                // hides the fader.
                bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
                trialABController.sendOpenEvent();

                // Rebinds Next so that pressing it while the trial is on offer closes the sheet
                // and leaves, rather than raising CURRENT_PAGE above NUM_PAGES.
                binding.btnNext.setOnClickListener(view -> onCloseTrialClicked());
            } else {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
                App.getCurrentUser().saveInstallTime();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        } else {
            App.getCurrentUser().setTutorialFinished(true);
            App.getCurrentUser().saveTutorialFinished();
            App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
            App.getCurrentUser().saveInstallTime();
            startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
            finish();
        }

    }

    /**
     * This and the other empty BillingView callbacks below are no-ops for this screen; purchase
     * lists, load, consume and acknowledge results and general billing errors change nothing here.
     */
    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    public void onGetPurchase(List<Purchase> purchases) {

    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> skuDetailsList) {
        // Every entry sets skuDetails and trialReady, even one whose SKU differs from the
        // controller's, but only the matching SKU (case-insensitive) fills in the price and bottom
        // text; an empty list changes nothing.
        for (SkuDetails details : skuDetailsList) {
            skuDetails = details;
            trialReady = true;
            if (details.getSku().equalsIgnoreCase(trialABController.getSku())) {
                Log.e("ebatTebyaVJopy", trialABController.getSku());
                // Converts micros to units: 4990000 micros gives 4.99, formatted with two decimals
                // in the default locale and followed by the lower-cased currency code, for example
                // 4.99 usd.
                float priceValue = (float) (details.getPriceAmountMicros() * 1.0f / Math.pow(10, 6));
                binding.tvPriceValue.setText(String.format("%.2f", priceValue) + " " + details.getPriceCurrencyCode().toLowerCase());
                try {
                    // The formatted price and three URLs fill the trial_bottom_text placeholders;
                    // any exception from formatting or linking is caught and ignored, leaving the
                    // bottom text as it was.
                    String text = this.getResources().getString(R.string.trial_bottom_text,
                            binding.tvPriceValue.getText(),
                            "https://www.vendor.example/bluetooth_auto_connect/PrivacyPolicy.php",
                            "https://www.vendor.example/bluetooth_auto_connect/terms.php",
                            "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");

                    createLinkString(binding.tvBottomText, text);
                } catch (Throwable e) {
                }
            }
        }
    }

    private void createLinkString(AutoLinkTextView bottomText, String text) {
        bottomText.addAutoLinkMode(MODE_URL.INSTANCE);

        // Sets link display text: the two site pages show as Terms and Conditions and Privacy
        // Policy, and any other URL, including the third one passed in, shows as Cancel; the match
        // ignores case.
        bottomText.attachUrlProcessor(s -> {
            if (s.equalsIgnoreCase("https://www.vendor.example/bluetooth_auto_connect/terms.php")) {
                return "Terms and Conditions";
            } else if (s.equalsIgnoreCase("https://www.vendor.example/bluetooth_auto_connect/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else {
                return "Cancel";
            }
        });

        bottomText.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        // Links keep the view's own text colour and are marked only by the underline span.
        bottomText.setUrlModeColor(bottomText.getCurrentTextColor());
        bottomText.setText(text);
        // Clicks open the original URL, not its display label, through an ACTION_VIEW intent.
        bottomText.onAutoLinkClick(autoLinkItem -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoLinkItem.getOriginalText())));
            return null;
        });
    }

    private void initBilling() {
        // Extras default to open type 1 and index 3 when the launching intent omits them; the
        // controller's single SKU is the only one requested, and onGetSubscribeSku matches results
        // against the same getSku().
        trialABController = new TrialABControllerTutorial(getIntent().getIntExtra("TRIAL_AB_OPEN_TYPE", 1), getIntent().getIntExtra("TRIAL_AB_INDEX", 3));
        List<String> skus = new ArrayList<>();
        skus.add(trialABController.getSku());
        billingPresenter.loadSubscribeSku(skus);
    }


    @Override
    public void onGetPurchaseSku(List<SkuDetails> skuDetails) {

    }

    @Override
    public void onPaySuccess(@NonNull PurchasesUpdate purchasesUpdate) {
        // Empty updates are ignored. Each purchase is acknowledged whatever its SKU; only when the
        // controller SKU contains the purchase's first SKU as a substring does it record the trial
        // buy, log events and leave for SettingsActivity.
        if (purchasesUpdate.getPurchases().isEmpty()) {
            return;
        } else {
            for (int i = 0; i < purchasesUpdate.getPurchases().size(); i++) {
                billingPresenter.acknowledge(purchasesUpdate.getPurchases().get(i).getPurchaseToken());

                if (trialABController.getSku().contains(purchasesUpdate.getPurchases().get(i).getSkus().get(0))) {
                    App.getCurrentUser().setSuperTrialBuy(true);
                    App.getCurrentUser().savePreferences();
                    trialABController.sendSuccessBuyEvent();
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_anyway", new Bundle());
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_trial", new Bundle());
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_after", new Bundle());

                    App.getCurrentUser().setTutorialFinished(true);
                    App.getCurrentUser().saveTutorialFinished();
                    App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
                    App.getCurrentUser().saveInstallTime();
                    startActivity(new Intent(this, SettingsActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onErrorBilling(Throwable throwable) {

    }

    @Override
    public void onPayFail(Throwable throwable) {
        // Any error from the purchase-update stream ends the tutorial after 500 ms, the same way
        // as closing the trial sheet.
        App.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
                App.getCurrentUser().saveInstallTime();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        }, 500);
    }

    @Override
    public void onConsumeSuccess() {

    }

    @Override
    public void onConsumeFailed(Throwable throwable) {

    }

    @Override
    public void onAcknowledgeSuccess() {

    }

    @Override
    public void onAcknowledgeErrorBilling(Throwable throwable) {

    }

    @Override
    protected void onStart() {
        // Routes RxBilling's purchase updates to onPaySuccess and onPayFail of the presenter's
        // view and keeps the subscription in the presenter's CompositeDisposable; billingPresenter
        // must already exist from onCreate.
        billingPresenter.getCompositeDisposable().add(rxBilling.observeUpdates()
                .subscribe(billingPresenter.getBillingView()::onPaySuccess, billingPresenter.getBillingView()::onPayFail));
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (billingPresenter != null) {
            billingPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    protected void onBuyClicked() {
        // Without loaded SKU details the buy button simply ends the tutorial; with them the sheet
        // is hidden and the purchase flow starts, its outcome arriving through onPaySuccess or
        // onPayFail.
        if (skuDetails != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            billingPresenter.buy(skuDetails, this);
            trialABController.sendClickBuyEvent();
        } else {
            App.getCurrentUser().setTutorialFinished(true);
            App.getCurrentUser().saveTutorialFinished();
            App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
            App.getCurrentUser().saveInstallTime();
            startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
            finish();
        }
    }
}
