/*
 * Runs on each process start: it stores the application context and a main-thread Handler, counts
 * the session in the stored User, records the first-run install time, subscribes to a messaging
 * topic, seeds the theme table once, then starts analytics and the CAS ad mediation manager. The
 * static getters hand these shared objects to the rest of the app, and the User and the Room
 * database are built lazily on first request. Context is assigned before anything else because
 * getDatabase reads it through getContext, so database access must not happen before onCreate.
 */
package org.valrimex.btautoconnect.app;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.cleversolutions.basement.CASAnalytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import my.on.ass.near.bird.myonasslib.NearBird;

import org.valrimex.btautoconnect.database.AppDatabase;
import org.valrimex.btautoconnect.database.entity.Theme;
import org.valrimex.btautoconnect.user.User;
import org.valrimex.btautoconnect.utils.AppOpenManager;

public class App extends MultiDexApplication {

    public static final String
            TAG = "App";

    /**
     * Set by initCas from onCreate; null until then, so readers must run after application start.
     */
    public static MediationManager casManager;
    /**
     * Starts at -1, outside the 0 to 3 indexes TrialABControllerTutorial handles case by case;
     * passed there unchanged, it selects the fallback sku and no analytics event.
     */
    public static int trialIndex = -1;

    /**
     * Created in onCreate, which Android runs on the main thread, so this Handler, made with no
     * Looper argument, posts to the UI thread.
     */
    private static Handler handler;

    private static Context context;
    private static User currentUser;
    private static AppDatabase database;
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: getDatabase, reached through updateThemeList below, builds Room with
        // this context.
        context = getApplicationContext();

        App.handler = new Handler();

        // Counts one session per process start, for example a stored count of 4 becomes 5 and is
        // saved at once.
        App.getCurrentUser().setSessionCount(App.getCurrentUser().getSessionCount() + 1);
        App.getCurrentUser().savePreferences();
        // The install time is recorded on the first start only; the offer schedule counts from it.
        if (App.getCurrentUser().getAppInstalledTime() == 0) {
            App.getCurrentUser().setAppInstalledTime(System.currentTimeMillis());
            App.getCurrentUser().saveInstallTime();
        }
        FirebaseMessaging.getInstance().subscribeToTopic("btautoconnectmain");

        // The theme version is raised to 1 and saved before the table is rewritten, so the seeding
        // runs only on a start where the stored version is still below 1.
        if (App.getCurrentUser().getThemeVersion() < 1) {
            App.getCurrentUser().setThemeVersion(1);
            App.getCurrentUser().savePreferences();
            updateThemeList();
        }

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "FLURRY_API_KEY");

        NearBird.createNearBird(this, false);

        initCas();
    }

    private void initCas() {

        CASAnalytics.INSTANCE.setHandler((name, data) -> {
            for (String key : data.keySet()) {
            }
        });

        CAS.getSettings().setDebugMode(false);
        CAS.getSettings().setAnalyticsCollectionEnabled(true);
        CAS.getSettings().setAllowInterstitialAdsWhenVideoCostAreLower(true);
        // The consent value follows the personalized-ad setting of the stored User.
        CAS.getSettings().setUserConsent(App.getCurrentUser().isPersonalizedAd() ? 1 : 2);
        CAS.getSettings().setCcpaStatus(2);
        // The manager id is the package name, and only banner, interstitial and rewarded formats
        // are requested.
        casManager = CAS.buildManager()
                .withManagerId(getPackageName())
                .withAdTypes(AdType.Banner, AdType.Interstitial, AdType.Rewarded)
                .withTestAdMode(false)
                .withInitListener((success, error) -> {
                })
                .initialize(this);
    }

    private void initAOA() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);
    }

    @Override
    public void onLowMemory() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    public static Handler getUIHandler() {
        return handler;
    }

    /**
     * getContext and getAppContext return the same application context, which is null until
     * onCreate assigns it.
     */
    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static User getSettings() {
        return getCurrentUser();
    }

    /**
     * Creates the User and loads its stored preferences on the first call; later calls return the
     * same instance, so changes made through getSettings and getCurrentUser are shared.
     */
    public static User getCurrentUser() {
        if (App.currentUser == null) {
            App.currentUser = new User();
            App.currentUser.loadPreferences();
        }
        return App.currentUser;
    }

    /**
     * Clears the theme table and inserts 16 themes, ids 0 to 15 in insert order. Each has one
     * background colour and white as its text colour.
     */
    private void updateThemeList() {
        // The delete runs first, so a second run never duplicates rows; each theme id equals its
        // loop index i.
        getDatabase().getThemeDao().deleteAll();
        ArrayList<Theme> themes = new ArrayList<>();
        ArrayList<String> backgroundColors;
        for (int i = 0; i < 16; i++) {
            backgroundColors = new ArrayList<String>();
            String textColor = "#ffffff";
            switch (i) {
                case 0:
                    backgroundColors.add("#7916E9");
                    break;
                case 1:
                    backgroundColors.add("#404143");
                    break;
                case 2:
                    backgroundColors.add("#FF7C4C");
                    break;
                case 3:
                    backgroundColors.add("#1BB043");
                    break;
                case 4:
                    backgroundColors.add("#09DBD7");
                    break;
                case 5:
                    backgroundColors.add("#864CFF");
                    break;
                case 6:
                    backgroundColors.add("#E815DC");
                    break;
                case 7:
                    backgroundColors.add("#FF4C4C");
                    break;
                case 8:
                    backgroundColors.add("#C6C7D0");
                    break;
                case 9:
                    backgroundColors.add("#E82115");
                    break;
                case 10:
                    backgroundColors.add("#4C6EFF");
                    break;
                case 11:
                    backgroundColors.add("#72B704");
                    break;
                case 12:
                    backgroundColors.add("#02DA62");
                    break;
                case 13:
                    backgroundColors.add("#15AAE8");
                    break;
                case 14:
                    backgroundColors.add("#FF9713");
                    break;
                case 15:
                    backgroundColors.add("#E815DB");
                    break;
                default:
                    textColor = "#000000";
                    break;
            }
            // Each theme gets a fresh colour list; ThemeAdapter tints a cell with the first entry,
            // so every list here must hold one parseable colour.
            themes.add(new Theme(i, backgroundColors, textColor));
        }
        // Any exception from the insert is caught and dropped, after deleteAll has already cleared
        // the table.
        try {
            getDatabase().getThemeDao().insert(themes.toArray(new Theme[themes.size()]));
        } catch (Exception e) {

        }

    }

    /**
     * Builds the Room database on the first call and reuses it after; allowMainThreadQueries lets
     * callers such as onCreate query on the UI thread, and fallbackToDestructiveMigration drops
     * and recreates the tables when the schema version changes with no migration given.
     */
    public static AppDatabase getDatabase() {
        if (database == null)
            database = Room.databaseBuilder(getContext(), AppDatabase.class, "s\u0435w-db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        return database;
    }
}
