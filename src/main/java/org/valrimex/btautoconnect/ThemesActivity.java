/*
 * Screen where the user picks a colour theme from a four-column grid and switches between light
 * and dark mode, both kept on App.getCurrentUser() and written out with savePreferences. onCreate
 * reads the stored theme into currentTheme, applies the mode, loads the themes from the database
 * into a ThemeAdapter and, for non-subscribers, loads ads. A choice comes back through the adapter
 * listener: a theme that canBuyByPro rejects starts a purchase instead, and an accepted one is
 * stored, passed to the adapter and applied by checkColors. checkColors also runs in onResume and
 * reads the theme from the user, not from the field.
 */
package org.valrimex.btautoconnect;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;
import java.util.Random;

import org.valrimex.btautoconnect.adapter.ThemeAdapter;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.database.entity.Theme;
import org.valrimex.btautoconnect.databinding.ActivityThemesBinding;
import org.valrimex.btautoconnect.helper.Constants;

public class ThemesActivity extends AppCompatActivity {
    private ActivityThemesBinding binding;

    private ThemeAdapter themeAdapter;
    /**
     * Id of the selected theme, seeded from the user's stored value and changed only by an
     * accepted choice in the adapter listener.
     */
    private int currentTheme;
    private List<Theme> themesList;

    /**
     * Values stored as the user's theme mode; setupThemeMode treats any value other than DARK_MODE
     * as light.
     */
    public static final int LIGHT_MODE = 0;
    public static final int DARK_MODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityThemesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be read before init, because initRecyclerView passes it to the adapter constructor.
        currentTheme = App.getCurrentUser().getCurrentTheme();
        setupThemeMode();
        init();

        if (!BillingHelper.isSubscriber())
            org.valrimex.btautoconnect.utils.AdHelper.loadAdmobInter(this);

        initListeners();
    }

    private void setupThemeMode() {
        // Only the root background and which of the two mode views is visible change here; the
        // toolbar colours come from checkColors.
        if (App.getCurrentUser().getThemeMode() == DARK_MODE) {
            binding.llRoot.setBackgroundColor(getResources().getColor(R.color.dark));
            binding.viewLightMode.setVisibility(View.GONE);
            binding.viewDarkMode.setVisibility(View.VISIBLE);
        } else {
            binding.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
            binding.viewLightMode.setVisibility(View.VISIBLE);
            binding.viewDarkMode.setVisibility(View.GONE);
        }
    }

    private void init() {
        // Loaded before initRecyclerView, which hands this list to the adapter.
        themesList = App.getDatabase().getThemeDao().getAll();

        initRecyclerView();

        if (!BillingHelper.isSubscriber()) {
            // nextInt(10) returns 0 to 9, so about one start in ten shows the pro banner directly;
            // otherwise the CAS banner is tried, and its second lambda shows the pro banner in its
            // place.
            if (new Random().nextInt(10) == 0)
                AdHelper.loadProBanner(binding.flBanner, (view, height) -> {
                });
            else
                org.valrimex.btautoconnect.utils.AdHelper.loadCASBanner(binding.flBanner, () -> null, () -> {
                    AdHelper.loadProBanner(binding.flBanner, null);
                    return null;
                });
        }
    }

    private void initRecyclerView() {
        binding.rvItems.setLayoutManager(new GridLayoutManager(this, 4));
        // Four columns: for example, 10 themes take three rows, the last holding 2.
        themeAdapter = new ThemeAdapter(currentTheme, this, new ThemeAdapter.ThemesListener() {
            @Override
            public void onSuccessChoose(Theme theme) {
                // Checked first, so a locked theme is never saved; the purchase flow starts and
                // the current theme stays as it was.
                if (!canBuyByPro(theme.getId())) {
                    BillingHelper.makePurchase(ThemesActivity.this);
                    return;
                }

                // The user object is updated before checkColors runs, because checkColors reads
                // the theme from the user, not from currentTheme.
                currentTheme = theme.getId();
                App.getCurrentUser().setCurrentTheme(currentTheme);
                App.getCurrentUser().savePreferences();

                themeAdapter.setCurrentTheme(currentTheme);

                checkColors();
            }
        });
        themeAdapter.setItems(themesList);
        binding.rvItems.setAdapter(themeAdapter);
    }

    private boolean canBuyByPro(int id) {
        // True for every id when the user subscribes; otherwise only for ids listed in
        // FREE_THEMES.
        return BillingHelper.isSubscriber() || Constants.Theme.FREE_THEMES.contains(id);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the screen, for example after the purchase flow, so the toolbar
        // matches the stored theme.
        checkColors();
    }

    private void checkColors() {
        // Ids outside 0 to 15 take the default branch and keep colour int 0, which is fully
        // transparent; darkText stays true only for ids 4 and 8.
        int toolbarColor = 0;
        boolean darkText = true;

        // Id n maps to colour theme_(n+1)_1; for example, id 4 gives theme_5_1 with a black title
        // and back icon.
        switch (App.getCurrentUser().getCurrentTheme()) {
            case 0:
                toolbarColor = getResources().getColor(R.color.theme_1_1);
                darkText = false;
                break;
            case 1:
                toolbarColor = getResources().getColor(R.color.theme_2_1);
                darkText = false;
                break;
            case 2:
                toolbarColor = getResources().getColor(R.color.theme_3_1);
                darkText = false;
                break;
            case 3:
                toolbarColor = getResources().getColor(R.color.theme_4_1);
                darkText = false;
                break;
            case 4:
                toolbarColor = getResources().getColor(R.color.theme_5_1);
                break;
            case 5:
                toolbarColor = getResources().getColor(R.color.theme_6_1);
                darkText = false;
                break;
            case 6:
                toolbarColor = getResources().getColor(R.color.theme_7_1);
                darkText = false;
                break;
            case 7:
                toolbarColor = getResources().getColor(R.color.theme_8_1);
                darkText = false;
                break;
            case 8:
                toolbarColor = getResources().getColor(R.color.theme_9_1);
                break;
            case 9:
                toolbarColor = getResources().getColor(R.color.theme_10_1);
                darkText = false;
                break;
            case 10:
                toolbarColor = getResources().getColor(R.color.theme_11_1);
                darkText = false;
                break;
            case 11:
                toolbarColor = getResources().getColor(R.color.theme_12_1);
                darkText = false;
                break;
            case 12:
                toolbarColor = getResources().getColor(R.color.theme_13_1);
                darkText = false;
                break;
            case 13:
                toolbarColor = getResources().getColor(R.color.theme_14_1);
                darkText = false;
                break;
            case 14:
                toolbarColor = getResources().getColor(R.color.theme_15_1);
                darkText = false;
                break;
            case 15:
                toolbarColor = getResources().getColor(R.color.theme_16_1);
                darkText = false;
                break;
            default:
                darkText = false;
                break;
        }

        // The span covers the whole title, from 0 to its length, so every character takes the
        // chosen colour.
        Spannable wordToSpan = new SpannableString(binding.tvTitle.getText().toString());
        // SRC_ATOP keeps the icon's shape and replaces its colour; the tinted drawable is then set
        // back on the button.
        Drawable drawableBack = binding.ibBack.getDrawable();
        if (darkText) {
            wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, wordToSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            drawableBack.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        } else {
            wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, wordToSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            drawableBack.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        binding.ibBack.setImageDrawable(drawableBack);
        binding.tvTitle.setText(wordToSpan);
        binding.llToolbar.setBackgroundColor(toolbarColor);
        // From API 21 the status bar takes the toolbar colour; older versions keep their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(toolbarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(toolbarColor);
        }
    }

    private void initListeners() {
        binding.llDarkMode.setOnClickListener(v -> onModeClicked(v));
        binding.llLightMode.setOnClickListener(v -> onModeClicked(v));
        binding.ibBack.setOnClickListener(v -> onBackClicked(v));
    }

    protected void onModeClicked(View view) {
        // The clicked view decides the mode: llDarkMode gives DARK_MODE and any other view gives
        // LIGHT_MODE.
        App.getCurrentUser().setThemeMode(view.getId() == R.id.llDarkMode ? DARK_MODE : LIGHT_MODE);
        App.getCurrentUser().savePreferences();

        setupThemeMode();

        // The mode is saved and applied before any interstitial, so it holds whether or not an ad
        // is shown.
        if (InterLogic.canShow())
            org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
    }

    protected void onBackClicked(View view) {
        // Nothing is saved here, because each theme and mode choice was saved when it was made.
        finish();
    }
}
