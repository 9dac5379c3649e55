/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; the SDK's entry point: settings, building mediation managers (which never
 * load an ad), and the integration check (which checks nothing). */
package com.cleversolutions.ads.android;

import android.app.Activity;
import android.content.Context;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.AdsSettings;
import com.cleversolutions.ads.InitializationListener;
import com.cleversolutions.ads.MediationManager;

public final class CAS {

    /** Java reads it through getSettings(), Kotlin as CAS.settings. */
    public static final AdsSettings settings = new AdsSettings();

    /** The manager most recently initialised, or null; Kotlin reads it as CAS.manager. */
    public static MediationManager manager;

    private CAS() {
    }

    public static AdsSettings getSettings() {
        return settings;
    }

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public static void validateIntegration(Activity activity) {
    }

    public static final class ManagerBuilder {
        private InitializationListener initListener;

        private ManagerBuilder() {
        }

        public ManagerBuilder withManagerId(String managerId) {
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... adTypes) {
            return this;
        }

        public ManagerBuilder withTestAdMode(boolean testAdMode) {
            return this;
        }

        public ManagerBuilder withInitListener(InitializationListener listener) {
            this.initListener = listener;
            return this;
        }

        /** Makes the manager; the init listener hears at once that start-up failed. */
        public MediationManager initialize(Context context) {
            MediationManager built = new NoAdsManager();
            manager = built;
            if (initListener != null) {
                initListener.onInitialization(false, "No ad network here");
            }
            return built;
        }
    }

    private static final class NoAdsManager implements MediationManager {
        @Override
        public void showInterstitial(Activity activity, AdCallback callback) {
            if (callback != null) {
                callback.onShowFailed("Ad not loaded");
            }
        }
    }
}
