/*
 * Runs the app's settings screen. onCreate inflates the layout, configures the CAS ad SDK, and
 * collects the text views that are recoloured later. It may ask for an in-app review, loads a
 * banner with a fallback, and wires the personalised-ads checkbox and the row click handlers.
 * onResume then reapplies the chosen theme through applyActionBarStyle, which reads the list that
 * onCreate filled. Most row handlers open a page, mail or share action and then show an
 * interstitial when InterLogic.canShow() allows it.
 */
package org.valrimex.btautoconnect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.basement.CASAnalytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.databinding.ActivityGreatSettingsBinding;

public class GreatSettingsActivity extends AppCompatActivity {
    private ActivityGreatSettingsBinding binding;
    /**
     * Container for the banner, looked up from R.id.flNative; both the CAS banner and its fallback
     * go into it.
     */
    protected FrameLayout nativeBanner;
    /**
     * Filled once in onCreate, before the first onResume. applyActionBarStyle() gives every view in
     * this list the same text colour.
     */
    private List<TextView> textViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGreatSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Builds and stores App.casManager before the ad loads further down, using the consent
        // taken from the stored personalised-ads flag.
        initCas();
        // Must run in onCreate because onResume's applyActionBarStyle iterates textViewList. Since
        // onCreate always precedes onResume, the list is complete by the first recolouring.
        initTextViews();
        nativeBanner = findViewById(R.id.flNative);
        // Shows the up arrow; onSupportNavigateUp handles the tap by finishing this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The review prompt is tried only from the tenth session on, and only while the user is
        // not yet marked as rated. A session count of 9 skips it; 10 or more asks, unless
        // checkRateUs has already set the flag.
        if (App.getCurrentUser().getSessionCount() >= 10 &&
                !App.getCurrentUser().isAlreadyRate()) {
            checkRateUs();
        }

        Random r = new Random();
        r.nextInt(10);

        // The layout's own adView stays hidden; banners are shown in nativeBanner instead.
        binding.adView.setVisibility(View.GONE);

        // Of the two callbacks, only the second does anything: it loads the pro banner into the
        // same container.
        org.valrimex.btautoconnect.utils.AdHelper.loadCASBanner(nativeBanner, () -> null, () -> {
            AdHelper.loadProBanner(nativeBanner, null);
            return null;
        });

        // Loads an interstitial once each time the screen is created, ahead of the showInter calls
        // made by the click handlers.
        org.valrimex.btautoconnect.utils.AdHelper.loadAdmobInter(this);
        // The box is set before the listener is attached, so this initial setChecked neither saves
        // preferences nor triggers an interstitial.
        binding.cbPersonalize.setChecked(App.getCurrentUser().isPersonalizedAd());
        binding.cbPersonalize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches store isChecked and save it. The new value reaches the SDK only
                // through initCas, which reads the flag the next time this activity is created.
                if (!isChecked) {
                    App.getCurrentUser().setPersonalizedAd(false);
                    App.getCurrentUser().savePreferences();
                } else {
                    App.getCurrentUser().setPersonalizedAd(true);
                    App.getCurrentUser().savePreferences();
                }
                // Toggling counts as an ad opportunity, but InterLogic decides whether an
                // interstitial actually appears.
                if (InterLogic.canShow()) {
                    org.valrimex.btautoconnect.utils.AdHelper.showInter(GreatSettingsActivity.this);
                }
            }
        });

        // The migration row is shown only when the named package is not installed. This is checked
        // once per creation and not again on resume.
        binding.llMigration.setVisibility(
                Utils.isPackageInstalled("com.bluetooth.device.usb.drivers", getPackageManager()) ? View.GONE : View.VISIBLE);
        initListeners();
    }

    /**
     * Applies the SDK settings first and then builds the manager, so the built manager starts with
     * them. The stored personalised flag maps to consent value 1 when true and 2 when false, and
     * the CCPA status is fixed at 2. The manager id is the app's package name, and it covers
     * banner, interstitial and rewarded ads. The result replaces App.casManager each time this
     * activity is created.
     */
    private void initCas() {
        CASAnalytics.INSTANCE.setHandler((event, bundle) -> {
            for (String key : bundle.keySet()) {
            }
        });

        CAS.getSettings().setDebugMode(false);
        CAS.getSettings().setAnalyticsCollectionEnabled(true);
        CAS.getSettings().setAllowInterstitialAdsWhenVideoCostAreLower(true);
        CAS.getSettings().setUserConsent(App.getCurrentUser().isPersonalizedAd() ? 1 : 2);
        CAS.getSettings().setCcpaStatus(2);

        App.casManager = CAS.buildManager().withManagerId(getPackageName())
                .withAdTypes(AdType.Banner, AdType.Interstitial, AdType.Rewarded)
                .withTestAdMode(false)
                .withInitListener((success, error) -> {
                })
                .initialize(this);
    }

    /**
     * Asks the in-app review API for review info asynchronously and launches the review flow only
     * if that request succeeds. Once the launch fails or completes, alreadyRate is set and saved,
     * so the check in onCreate stays false from then on.
     */
    private void checkRateUs() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    //Task completed successfully
                    ReviewInfo reviewInfo = task.getResult();
                    //Start in-app review flow
                    Task<Void> flow = reviewManager.launchReviewFlow(GreatSettingsActivity.this, reviewInfo);
                    // The failure listener and the completion listener both mark the user as
                    // rated. The completion listener fires whether or not the flow succeeded, so
                    // the flag is set in either case.
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            App.getCurrentUser().setAlreadyRate(true);
                            App.getCurrentUser().savePreferences();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            //Whether or not successful, continue app flow
                            App.getCurrentUser().setAlreadyRate(true);
                            App.getCurrentUser().savePreferences();
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            // A failed request leaves alreadyRate unset, so the prompt is tried again the next
            // time onCreate runs with ten or more sessions.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Reports whether the named package is installed: true when the package-info lookup succeeds,
     * false when it throws NameNotFoundException.
     */
    private boolean isMigrationInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.bluetooth.device.usb.drivers", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Collects the 19 title, description and footer labels that applyActionBarStyle recolours by
     * theme mode. A label left out of this list keeps its layout colour when the mode changes.
     */
    private void initTextViews() {
        textViewList.add(findViewById(R.id.tvBecomePro));
        textViewList.add(findViewById(R.id.tvBecomeProDesc));

        textViewList.add(findViewById(R.id.tvThemes));
        textViewList.add(findViewById(R.id.tvThemesDesc));

        textViewList.add(findViewById(R.id.tvShare));
        textViewList.add(findViewById(R.id.tvShareDesc));

        textViewList.add(findViewById(R.id.tvRate));
        textViewList.add(findViewById(R.id.tvRateDesc));

        textViewList.add(findViewById(R.id.tvGuide));
        textViewList.add(findViewById(R.id.tvGuideDesc));

        textViewList.add(findViewById(R.id.tvFaq));
        textViewList.add(findViewById(R.id.tvFaqDesc));

        textViewList.add(findViewById(R.id.tvSupport));
        textViewList.add(findViewById(R.id.tvSupportDesc));

        textViewList.add(findViewById(R.id.tvSupportFb));
        textViewList.add(findViewById(R.id.tvSupportDescFb));

        textViewList.add(findViewById(R.id.tvSite));
        textViewList.add(findViewById(R.id.tvPrivacy));
        textViewList.add(findViewById(R.id.tvTerms));
    }

    /**
     * Colours are reapplied on every resume, so a theme chosen in ThemesActivity shows on return.
     * The "Become PRO" row is hidden on every resume; the migration row keeps onCreate's check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyActionBarStyle();
        binding.llBecomePro.setVisibility(View.GONE);
        // The personalised-ads row is forced visible on every resume.
        binding.llPersonalizeAd.setVisibility(View.VISIBLE);
    }

    /**
     * Maps theme index n (0 to 15) to colour theme_(n+1)_1; for example, theme 4 uses theme_5_1.
     * Only themes 4 and 8 get a black title and back arrow; all others get white. An index outside
     * 0 to 15 leaves color at 0, which is a fully transparent colour, and uses white text.
     */
    private void applyActionBarStyle() {
        int color = 0;
        boolean darkText = false;
        switch (App.getCurrentUser().getCurrentTheme()) {
            case 0:
                color = getResources().getColor(R.color.theme_1_1);
                break;
            case 1:
                color = getResources().getColor(R.color.theme_2_1);
                break;
            case 2:
                color = getResources().getColor(R.color.theme_3_1);
                break;
            case 3:
                color = getResources().getColor(R.color.theme_4_1);
                break;
            case 4:
                darkText = true;
                color = getResources().getColor(R.color.theme_5_1);
                break;
            case 5:
                color = getResources().getColor(R.color.theme_6_1);
                break;
            case 6:
                color = getResources().getColor(R.color.theme_7_1);
                break;
            case 7:
                color = getResources().getColor(R.color.theme_8_1);
                break;
            case 8:
                darkText = true;
                color = getResources().getColor(R.color.theme_9_1);
                break;
            case 9:
                color = getResources().getColor(R.color.theme_10_1);
                break;
            case 10:
                color = getResources().getColor(R.color.theme_11_1);
                break;
            case 11:
                color = getResources().getColor(R.color.theme_12_1);
                break;
            case 12:
                color = getResources().getColor(R.color.theme_13_1);
                break;
            case 13:
                color = getResources().getColor(R.color.theme_14_1);
                break;
            case 14:
                color = getResources().getColor(R.color.theme_15_1);
                break;
            case 15:
                color = getResources().getColor(R.color.theme_16_1);
                break;
        }
        // Wraps the current title so a colour span can cover its whole length, from 0 to
        // text.length().
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        // The back-arrow drawable is tinted with SRC_ATOP so it takes the same colour as the
        // title.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        if (darkText) {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        } else {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setTitle(text);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        // The status bar gets the theme colour only on API 21 and above; on older devices it is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        // Theme mode 0 gives a white background with black labels, and mode 1 a dark background
        // with white labels. Any other value leaves both unchanged.
        switch (App.getCurrentUser().getThemeMode()) {
            case 0:
                binding.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
                for (TextView textView : textViewList) {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case 1:
                binding.llRoot.setBackgroundColor(getResources().getColor(R.color.dark));
                for (TextView textView : textViewList) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * Each row delegates to a public handler, so the same actions can also be invoked directly.
     */
    private void initListeners() {
        binding.llThemes.setOnClickListener(view -> {
            onThemesClicked();
        });
        binding.llBecomePro.setOnClickListener(view -> {
            onBecomeProClicked();
        });
        binding.llSite.setOnClickListener(view -> {
            onSiteClicked();
        });
        binding.llSupport.setOnClickListener(view -> {
            onSupportClicked();
        });
        binding.llSupportFb.setOnClickListener(view -> {
            onSupportFbClicked();
        });
        binding.llPolicy.setOnClickListener(view -> {
            onPolicyClicked();
        });
        binding.llGuides.setOnClickListener(view -> {
            onGuidesClicked();
        });
        binding.llFaq.setOnClickListener(view -> {
            onFaqClicked();
        });
        binding.llTermOfUse.setOnClickListener(view -> {
            onTermOfUseClicked();
        });
        binding.llShare.setOnClickListener(view -> {
            onShareClicked();
        });
        binding.llMigration.setOnClickListener(view -> {
            onMigrationClicked();
        });
        binding.llRateUs.setOnClickListener(view -> {
            onRateUsClicked();
        });
    }

    /**
     * Opens the theme picker with request code 96 and may show an interstitial straight away. The
     * new theme appears when onResume recolours this screen on return.
     */
    public void onThemesClicked() {
        Intent intent = new Intent(this, ThemesActivity.class);
        startActivityForResult(intent, 96);
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    public void onBecomeProClicked() {
        BillingHelper.makePurchase(this);
    }

    /**
     * Any failure to start the browser is swallowed, so the interstitial check still runs.
     */
    public void onSiteClicked() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-maker.example/bluetooth_auto_connect/"));
            startActivity(browserIntent);
        } catch (Throwable ignored) {
        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Builds a mailto SENDTO intent that also carries the address as EXTRA_EMAIL, wrapped in a
     * chooser. If nothing can handle it, the exception is swallowed and the interstitial check
     * still runs.
     */
    public void onSupportClicked() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app-maker.example"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-maker.example"});
            startActivity(Intent.createChooser(intent, "Send Email via"));
        } catch (Exception e) {

        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Tries to open the link in one specific messaging app by setting its package. If that app is
     * missing, ActivityNotFoundException leads to its store listing instead. No interstitial
     * follows this action.
     */
    public void onSupportFbClicked() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.orca");
            intent.setData(Uri.parse("https://m.me/000000000000000"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca"));
            startActivity(intent);
        }
    }

    /**
     * Same pattern as onSiteClicked, opening the privacy policy page.
     */
    public void onPolicyClicked() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-maker.example/bluetooth_auto_connect/PrivacyPolicy.php"));
            startActivity(browserIntent);
        } catch (Throwable ignored) {
        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Opens the same site page as onSiteClicked, followed by the same interstitial check.
     */
    public void onGuidesClicked() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-maker.example/bluetooth_auto_connect/"));
            startActivity(browserIntent);
        } catch (Throwable ignored) {
        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Opens the same site page as onSiteClicked, followed by the same interstitial check.
     */
    public void onFaqClicked() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-maker.example/bluetooth_auto_connect/"));
            startActivity(browserIntent);
        } catch (Throwable ignored) {
        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Same pattern as onSiteClicked, opening the terms page.
     */
    public void onTermOfUseClicked() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-maker.example/bluetooth_auto_connect/terms.php"));
            startActivity(browserIntent);
        } catch (Throwable ignored) {
        }
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Utils.shareApp starts the share action, and the interstitial check follows.
     */
    public void onShareClicked() {
        Utils.shareApp(this);
        if (InterLogic.canShow()) {
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }
    }

    /**
     * Starts the migration purchase through BillingHelper. No interstitial is shown here.
     */
    public void onMigrationClicked() {
        BillingHelper.makeMigration(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Shows the shared RateDialog instance under the fragment tag "About".
     */
    public void onRateUsClicked() {
        RateDialog dialog = RateDialog.getInstance();
        dialog.show(getSupportFragmentManager(), "About");
    }
}
