/*
 * Runs one preference screen in three modes, picked in onCreate from the launching intent's
 * action: the app's main settings, an editor for a Locale/Tasker plug-in setting or event, or a
 * home-screen shortcut builder. The two editor modes swap every read and write over to the
 * "tasker" preferences file, seed it from the incoming bundle, and hand the stored values back
 * from finishActivity as the activity result. onCreate loads the preference XML, postProcess wires
 * the click and change handlers, onResume registers the listeners and starts the connect service,
 * and onPause undoes the registration and reschedules the repeat alarm. Billing history callbacks
 * set the user's purchase flags, which BillingHelper.isSubscriber then reads to lock the pro-only
 * options, the menu crown and the banner.
 */
package org.valrimex.btautoconnect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.Purchase;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.CASAppOpen;
import com.cleversolutions.ads.LoadAdCallback;
import com.cleversolutions.ads.android.CAS;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.billing.BillingHistory;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.library.ActionBarPreferenceActivity;
import org.valrimex.library.FeedbackClass;
import org.valrimex.library.PreferenceWrapper;
import org.valrimex.library.Serializer;
import org.valrimex.library.StringClass;

/**
 * The activity listens to preference changes to refresh summaries, is told by AdHelper when a
 * banner frame is ready (onComplete), and receives purchase history as the BillingHistory view.
 */
public class SettingsActivity extends ActionBarPreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, AdHelper.AdCompleteListener, BillingHistory.BillingHistoryView {

    /**
     * Created in onCreate with this activity as its view. The subscription query starts there, and
     * its callback chains into the one-time purchase query.
     */
    private BillingHistory billingHistory;

    /**
     * Profiles are stored as a string. The default is the decimal value of the A2DP profile
     * constant.
     */
    public static String DEFAULT_BT_PROFILES = String.valueOf(BluetoothProfile.A2DP);

    /**
     * These are SharedPreferences keys. They are also the preference keys that findPreference
     * resolves, and the bundle keys used in the plug-in and shortcut extras.
     */
    public static String PREFS_DEVICES_LIST = "devices_list";
    public static String PREFS_TOGGLE_BLUETOOTH = "toggle_bluetooth";
    public static String PREFS_ALL_DEVICES_TIMEOUT = "all_devices_timeout";
    public static String PREFS_PROFILES_LIST = "profiles_list";
    public static String PREFS_AUTODEVICE = "auto_device";
    /**
     * Holds TASKER_METHOD_CONNECT or TASKER_METHOD_DISCONNECT. It is written to the tasker file
     * and returned in the result bundle.
     */
    public static String PREFS_TASKER_METHOD = "tasker_method";
    public static String PREFS_SMART_CONNECT = "smart_connect";
    public static String PREFS_NOTIFICATION_ICON = "notification_icon";
    /**
     * Read into enable_bt. In postProcess, "0" opens the system enable request, "1" turns the
     * adapter on directly, and any other value leaves Bluetooth alone.
     */
    public static String PREFS_SCREEN_MODE = "screen_mode";
    /**
     * Read in onPause, with "0" when unset, and passed to ServiceIntent.scheduleAlarm as the
     * repeat interval.
     */
    public static String PREFS_CONNECT_EVERY = "connect_every";
    public static String TASKER_TASK = "tasker_task";
    public static String APP_RUN = "app_run";
    public static String APP_DISCONNECT_RUN = "app_disconnect_run";
    public static String AUDIO_NOTIFICATION = "audio_notification";

    public static String PREFS_POWER_EVENT = "power_event";
    public static String PREFS_BT_OFF_TIMEOUT = "bt_off_timeout";
    public static String PREFS_DEVICE_DISCONNECTED = "device_disconnected";
    public static String PREFS_DEVICE_CONNECTED = "device_connected";

    public static String PREFS_BLUETOOTH_ON = "bluetooth_on";

    public static String PREFS_DOCK_CONTROL = "dock_control";
    public static String PREFS_POWER_CONTROL = "power_control";
    public static String PREFS_RING_CONTROL = "ring_control";
    public static String PREFS_RECONNECT_AFTER = "reconnect_after";

    public static String PREFS_SHORTCUT_TITLE = "shortcut_title";
    public static String PREFS_SHORTCUT_DEFAULT = "shortcut_default";

    public static String PREFS_PRIORITY_RETRY = "priority_retry";

    public static String PREFS_PROFILE_DEVICES = "profile_devices";

    public static String PREFS_USE_BT_PRIORITY = "use_bt_priority";

    public static String PREFS_BT_RETRY_COUNT = "bt_retry_count";

    public static String PREFS_TASKER_ACTIONS = "tasker_actions";

    public static String PREFS_LAST_PHONE_STATE = "last_phone_state";

    /**
     * The method used when no bundle supplies one, and the fallback in finishActivity.
     */
    public static String TASKER_METHOD_CONNECT = "CONNECT";
    public static String TASKER_METHOD_DISCONNECT = "DISCONNECT";

    /**
     * Numeric defaults are kept as strings because the edit-text preferences that hold these
     * values store strings.
     */
    public static String DEFAULT_DEVICES_TIMEOUT = "5";
    public static String DEFAULT_RETRY_COUNT = "1";
    public static String DEFAULT_RECONNECT_AFTER = "10";

    // The same keys and values under the names the service, the shortcut and the devices screen use
    public static final String PREF_DEVICES = PREFS_DEVICES_LIST;
    public static final String PREF_PROFILES = PREFS_PROFILES_LIST;
    public static final String DEFAULT_PROFILES = DEFAULT_BT_PROFILES;
    public static final String PREF_USE_SETTINGS = PREFS_SHORTCUT_DEFAULT;
    public static final String EXTRA_ACTION = PREFS_TASKER_METHOD;
    public static final String ACTION_CONNECT = TASKER_METHOD_CONNECT;
    public static final String ACTION_DISCONNECT = TASKER_METHOD_DISCONNECT;
    public static final String PREF_TOGGLE_BLUETOOTH = PREFS_TOGGLE_BLUETOOTH;
    public static final String PREF_TASKER_TASK = TASKER_TASK;
    public static final String PREF_CONNECT_APP = APP_RUN;
    public static final String PREF_DISCONNECT_APP = APP_DISCONNECT_RUN;
    public static final String PREF_CONNECT_SOUND = AUDIO_NOTIFICATION;
    public static final String PREF_REPEAT_INTERVAL = PREFS_CONNECT_EVERY;
    public static final String PREF_SHOW_NOTIFICATION = PREFS_NOTIFICATION_ICON;
    public static final String PREF_REMEMBER_DEVICE = PREFS_AUTODEVICE;
    public static final String PREF_CONNECT_ON_CONNECT = PREFS_DEVICE_CONNECTED;
    public static final String PREF_CONNECT_ON_DISCONNECT = PREFS_DEVICE_DISCONNECTED;
    public static final String PREF_PROFILE_DEVICES_ONLY = PREFS_PROFILE_DEVICES;
    public static final String PREF_RETRIES = PREFS_BT_RETRY_COUNT;
    public static final String DEFAULT_RETRIES = DEFAULT_RETRY_COUNT;
    public static final String PREF_RETRY_DELAY = PREFS_RECONNECT_AFTER;
    public static final String DEFAULT_RETRY_DELAY = DEFAULT_RECONNECT_AFTER;
    public static final String PREF_CONNECT_DELAY = PREFS_ALL_DEVICES_TIMEOUT;
    public static final String DEFAULT_CONNECT_DELAY = DEFAULT_DEVICES_TIMEOUT;
    public static final String PREF_ADVANCED_CONNECT = PREFS_USE_BT_PRIORITY;
    public static final String PREF_MATCH_FIRST = PREFS_PRIORITY_RETRY;
    // No screen writes this key, so it reads as false.
    public static final String PREF_IMPORT_PREVIOUS = "import_previous";

    /**
     * Request codes for startActivityForResult. Each value is distinct so that onActivityResult
     * can tell the pickers apart.
     */
    public static final int INTENT_DEVICES_RESULT = 2;
    public static final int TASK_SELECT = 0;
    public static final int APP_SELECT = 3;
    public static final int RING_SELECT = 1;
    /**
     * Context menu item ids, offset from Menu.FIRST. onContextItemSelected dispatches on them.
     */
    public static final int MENU_CLEAR_TASKER = Menu.FIRST + 0;
    public static final int MENU_CLEAR_APP = Menu.FIRST + 1;
    public static final int MENU_EDIT_APP = Menu.FIRST + 2;

    /**
     * Starts as the default preferences. In plug-in and shortcut modes it is replaced with the
     * "tasker" file, so every later read and write goes to the file of the current mode.
     */
    private SharedPreferences mSettings;
    /**
     * Set true when the app-open ad loads and is shown, and false again when it closes or fails to
     * show.
     */
    private boolean appOpenAdVisible = false;
    private PreferenceScreen preferenceScreenAdvanced;
    private Preference devicePref, profilePref;
    private Preference connectPref, pairedSettings;
    private Preference taskPref, appPref, appDisconnectPref, audioPref;
    /**
     * Keeps "0" when PREFS_SCREEN_MODE has never been saved.
     */
    private String enable_bt = "0";
    private BluetoothAdapter ba;
    private CheckBoxPreference setLastDevice;
    private CheckBoxPreference shortcutDefault;
    /**
     * Either APP_RUN or APP_DISCONNECT_RUN, whichever was set last by a click or a long-press. It
     * stays null until one of them happens.
     */
    private String lastAppKey;
    /**
     * Refreshed in updateInfo on every resume and read by the task row's click handler. Both are
     * false until the first onResume.
     */
    private boolean TaskerExists = false, TaskerOK = false;
    /**
     * Set only in onCreate from the intent action. isTaskerEvent is true only together with
     * isTaskerActivity.
     */
    private boolean isTaskerActivity = false, isTaskerEvent = false, isShortcutActivity = false;

    /**
     * Both stay null until onCreateOptionsMenu runs, which is why the code that uses them guards
     * for null or catches the failure.
     */
    private MenuItem getProCrown;
    private MenuItem settingsMenuItem;

    private RxBilling rxBilling;

    /**
     * Registered for Bluetooth state changes in onResume and unregistered in onPause. Turning the
     * adapter on or off re-evaluates whether the device row is enabled.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDevices();
        }
    };

    /**
     * Request code passed with the runtime permission request.
     */
    int PERMISSION_ALL = 1;

    /**
     * The whole array is checked by hasPermissions and requested at once when any entry is
     * missing.
     */
    String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE

    };

    /**
     * Stops at the first permission that is not granted and returns false. A null context, a null
     * array or an empty array all give true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // The window flag is added before super.onCreate so that it is in place before the base
        // class builds the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String action = intent.getAction();

        // The billing client retries its connection through RepeatConnectionTransformer. The
        // lifecycle observer ties the connection to this activity's lifecycle.
        rxBilling = new RxBillingImpl(new BillingClientFactory(getApplicationContext(),
                new RepeatConnectionTransformer()));
        getLifecycle().addObserver(new BillingConnectionManager<>(rxBilling));

        // Must run after rxBilling exists. getBillingHistory then starts the chain that ends in
        // the purchase flags being set.
        billingHistory = new BillingHistory(this, rxBilling);
        billingHistory.onCreate();

        getBillingHistory();
        CAS.validateIntegration(this);
        // enable_bt is read from the default file before the mode branches replace mSettings, so
        // it always comes from the main settings.
        mSettings = PreferenceWrapper.getDefaultSharedPreferences(this);
        enable_bt = mSettings.getString(PREFS_SCREEN_MODE, enable_bt);
        this.ba = BluetoothAdapter.getDefaultAdapter();

        // Asks for every permission in the array whenever at least one is missing, each time the
        // activity is created.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // Either plug-in edit action selects the "tasker" file. The event action also selects the
        // event XML instead of the edit XML.
        if (action != null && (action.equals("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                || action.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT"))) {
            isTaskerEvent = action.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
            isTaskerActivity = true;
            // Binds the preference widgets to the same "tasker" file that mSettings now points at,
            // so widget edits and direct reads agree.
            setSharedPreferencesName("tasker");
            mSettings = PreferenceWrapper.getSharedPreferences(this, "tasker", Context.MODE_PRIVATE);

            // These defaults apply only when no bundle arrives. With a bundle, a missing key makes
            // Bundle.getString return null, and putString with null removes the key, so later
            // reads fall back to their own defaults, such as CONNECT in finishActivity.
            String devicesList = null;
            String profilesList = DEFAULT_BT_PROFILES;
            String method = TASKER_METHOD_CONNECT;

            // Reuse old data
            Bundle extras = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

            boolean shortcutDef = true;

            if (extras != null) {
                devicesList = extras.getString(PREFS_DEVICES_LIST);
                profilesList = extras.getString(PREFS_PROFILES_LIST);
                method = extras.getString(PREFS_TASKER_METHOD);
                shortcutDef = extras.getBoolean(PREFS_SHORTCUT_DEFAULT, true);
            }

            // Committed synchronously before the XML is added, so the widgets show the seeded
            // values rather than whatever the last session stored.
            final SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(PREFS_DEVICES_LIST, devicesList);
            editor.putString(PREFS_PROFILES_LIST, profilesList);
            editor.putString(PREFS_TASKER_METHOD, method);
            editor.putBoolean(PREFS_SHORTCUT_DEFAULT, shortcutDef);
            editor.commit();

            addPreferencesFromResource(isTaskerEvent ? R.xml.tasker_event : R.xml.tasker_edit);
        } else if (action != null && action.equals(Intent.ACTION_CREATE_SHORTCUT)) {
            isShortcutActivity = true;
            setSharedPreferencesName("tasker");
            mSettings = PreferenceWrapper.getSharedPreferences(this, "tasker", Context.MODE_PRIVATE);

            String devicesList = null;
            String profilesList = DEFAULT_BT_PROFILES;
            String method = TASKER_METHOD_CONNECT;
            boolean shortcutDefault = true;
            boolean toggleBluetooth = false;

            // Reuse old data
            Bundle extras = intent.getBundleExtra("org.valrimex.bt.shortcut.extras");
            if (extras != null) {
                devicesList = extras.getString(PREFS_DEVICES_LIST);
                profilesList = extras.getString(PREFS_PROFILES_LIST);
                shortcutDefault = extras.getBoolean(PREFS_SHORTCUT_DEFAULT, true);
                toggleBluetooth = extras.getBoolean(PREFS_TOGGLE_BLUETOOTH, false);
                method = extras.getString(PREFS_TASKER_METHOD);
            }

            // Like the plug-in branch, this overwrites the file completely, so one shortcut's
            // settings never carry over into the next.
            final SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(PREFS_DEVICES_LIST, devicesList);
            editor.putString(PREFS_PROFILES_LIST, profilesList);
            editor.putBoolean(PREFS_SHORTCUT_DEFAULT, shortcutDefault);
            editor.putBoolean(PREFS_TOGGLE_BLUETOOTH, toggleBluetooth);
            editor.putString(PREFS_TASKER_METHOD, method);
            editor.commit();

            addPreferencesFromResource(R.xml.shortcut);
        } else {
            addPreferencesFromResource(R.xml.preferences);
        }

        // Runs on every creation, and each call shows at most one sale screen.
        checkTimeToShowOffer();

        verifyInstallerId(this);

        // The interstitial is preloaded only for users without a subscription.
        if (!BillingHelper.isSubscriber()) org.valrimex.btautoconnect.utils.AdHelper.loadAdmobInter(this);

        // Posted 500 ms later on the UI handler, so the app-open ad loads after the screen has
        // been built.
        App.getUIHandler().postDelayed(() -> createAppOpenAd(), 500);
    }

    /**
     * Uses the shared CAS manager when the App class has one, and otherwise creates the ad from
     * the package name. The ad is shown as soon as it loads, and appOpenAdVisible tracks it until
     * it is closed or fails to show.
     */
    private void createAppOpenAd() {
        CASAppOpen appOpenAd;
        if (App.casManager == null) {
            appOpenAd = CASAppOpen.create(getPackageName());
        } else {
            appOpenAd = CASAppOpen.create(App.casManager);
        }
        appOpenAd.setContentCallback(new AdCallback() {
            @Override
            public void onShown(@NonNull AdStatusHandler adStatusHandler) {

            }

            @Override
            public void onShowFailed(@Nullable String s) {
                appOpenAdVisible = false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {
                appOpenAdVisible = false;
            }

        });
        // The second argument is true only when the current configuration is landscape.
        appOpenAd.loadAd(
                SettingsActivity.this,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                new LoadAdCallback() {
                    @Override
                    public void onAdLoaded() {
                        appOpenAdVisible = true;
                        appOpenAd.show(SettingsActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable AdError adError) {
                    }
                });
    }



    /**
     * Starts the subscription history query, and its result arrives in onGetHistorySubscribe.
     */
    private void getBillingHistory() {
        billingHistory.getHistorySubscribe();
    }

    /**
     * Returns true only when the installer package name reported by the package manager is in the
     * list. When no installer is recorded, getInstallerPackageName gives null and the method
     * returns false.
     */
    private boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        return installer != null && validInstallers.contains(installer);
    }

    /**
     * The root frame comes from the base class. For subscribers, the view that contains proBanner
     * is removed and the root's bottom margin is reset to 0. For other users without a banner, an
     * empty frame is created and handed to AdHelper to load; onComplete is the callback that
     * positions such a frame and attaches it.
     */
    private void checkBanner() {
        final FrameLayout root = this.root;
        // The pro banner shows under the list for unpaid users only, once.
        final ViewGroup parent = (ViewGroup) root.getParent();
        final View banner = parent.findViewById(R.id.proBanner);
        if (BillingHelper.isSubscriber()) {
            if (banner != null) {
                parent.removeView((View) banner.getParent());
                ((FrameLayout.LayoutParams) root.getLayoutParams()).bottomMargin = 0;
                root.requestLayout();
            }
        } else if (banner == null) {
            final FrameLayout flBanner = new FrameLayout(this);
            flBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            AdHelper.loadProBanner(flBanner, this);
        }
    }

    /**
     * Shows the sale screen at most three times, one stage per call, based on the time since
     * install: after 86400000 ms (1 day) at count 0, after 172800000 ms (2 days) at count 1, and
     * after 604800000 ms (7 days) at count 2. Example: installed 3 days ago with count 0, the
     * first branch fires and saves 1, and the next launch then fires the second branch.
     */
    private void checkTimeToShowOffer() {
        if (!BillingHelper.isSubscriber()) {
            Long date = System.currentTimeMillis();

            if ((System.currentTimeMillis() - App.getCurrentUser().getAppInstalledTime()) > 86400000 && App.getCurrentUser().getOfferShowCount() == 0) {
                startActivity(new Intent(SettingsActivity.this, SaleActivity.class));
                App.getCurrentUser().setOfferShowCount(1);
                App.getCurrentUser().saveOfferShowCount();
            } else if ((System.currentTimeMillis() - App.getCurrentUser().getAppInstalledTime()) > 172800000 && App.getCurrentUser().getOfferShowCount() == 1) {
                startActivity(new Intent(SettingsActivity.this, SaleActivity.class));
                App.getCurrentUser().setOfferShowCount(2);
                App.getCurrentUser().saveOfferShowCount();
            } else if ((System.currentTimeMillis() - App.getCurrentUser().getAppInstalledTime()) > 604800000 && App.getCurrentUser().getOfferShowCount() == 2) {
                startActivity(new Intent(SettingsActivity.this, SaleActivity.class));
                App.getCurrentUser().setOfferShowCount(3);
                App.getCurrentUser().saveOfferShowCount();
            }
        }
    }

    /**
     * Each exception from the adapter calls is swallowed so that the rest of the setup still runs.
     * After that, every preference is looked up by key, and the handler is attached only if that
     * preference exists in the loaded XML.
     */
    @Override
    public void postProcess() {
        try {
            if (ba != null) {
                if (!ba.isEnabled()) {
                    // "0" shows the system request dialog and "1" enables the adapter without
                    // asking. When the adapter is already on, or absent (null), nothing happens.
                    if (enable_bt.equals("0")) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableBtIntent);
                    } else if (enable_bt.equals("1")) {
                        ba.enable();
                    }
                }
            }
        } catch (Exception e) {
            // empty
        }

        setLastDevice = (CheckBoxPreference) findPreference(PREFS_AUTODEVICE);

        // Only a screen whose XML defines aboutItem gets this title: the app name, a space and the
        // versionName, or only the app name when the package lookup fails.
        Preference about = findPreference("aboutItem");
        if (about != null) {
            PackageInfo pi = null;
            try {
                pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e1) {
                // empty
            }

            String aboutTitle = pi != null ? (" " + pi.versionName) : "";
            about.setTitle(getResources().getString(R.string.app_name) + aboutTitle);
            if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
        }

        Preference sendFeedback = findPreference("sendFeedback");
        if (sendFeedback != null) {
            sendFeedback.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                public boolean onPreferenceClick(
                        Preference preference) {
                    // The about row's title, with the app name and version, is passed on with the
                    // feedback.
                    FeedbackClass.sendFeedback(
                            SettingsActivity.this, findPreference("aboutItem").getTitle().toString(), "");
                    return true;
                }
            });
        }

        // Returning false lets the list preference's default behaviour, its choice dialog, go on.
        ListPreference powerControl = (ListPreference) findPreference("power_control");
        if (powerControl != null) {
            powerControl.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return false;
                }
            });
        }

        // The checkbox is set to mirror the subscription state each time. Rejecting the change
        // (returning false) keeps the stored value unchanged while the purchase flow starts.
        CheckBoxPreference pro_or_no = (CheckBoxPreference) findPreference("pro_or_no");
        if (pro_or_no != null) {
            if (!BillingHelper.isSubscriber()) pro_or_no.setChecked(false);
            if (BillingHelper.isSubscriber()) pro_or_no.setChecked(true);
            pro_or_no.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    if (BillingHelper.isSubscriber()) return true;
                    else {
                        pro_or_no.setChecked(false);
                        BillingHelper.makePurchase(SettingsActivity.this);
                        return false;
                    }
                }
            });
        }


        // Non-subscribers see the option unchecked, with "(Only for PRO)" appended to its title.
        // Any attempt to change it starts a purchase instead and is rejected.
        CheckBoxPreference power_event = (CheckBoxPreference) findPreference(PREFS_POWER_EVENT);
        if (power_event != null) {
            if (!BillingHelper.isSubscriber()) {
                power_event.setChecked(false);
                power_event.setTitle(power_event.getTitle() + "(Only for PRO)");
            }

            power_event.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    if (BillingHelper.isSubscriber()) return true;
                    else {
                        power_event.setChecked(false);
                        BillingHelper.makePurchase(SettingsActivity.this);
                        return false;
                    }
                }
            });
        }

        // Uses the same pro-only gate as power_event, for connecting when a device disconnects.
        final CheckBoxPreference device_disc = (CheckBoxPreference) findPreference(PREFS_DEVICE_DISCONNECTED);
        if (device_disc != null) {
            if (!BillingHelper.isSubscriber()) {
                device_disc.setChecked(false);
                device_disc.setTitle(device_disc.getTitle() + "(Only for PRO)");
            }

            device_disc.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    if (BillingHelper.isSubscriber()) return true;
                    else {
                        device_disc.setChecked(false);
                        BillingHelper.makePurchase(SettingsActivity.this);
                        return false;
                    }
                }
            });
        }

        // Opens the FAQ web page. If no activity can handle it, the exception is swallowed and the
        // click still counts as handled.
        Preference faq = findPreference("faq");
        if (faq != null) {
            faq.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://app-site.example/faq/"));
                        startActivity(intent);
                    } catch (Exception e) {

                        // empty
                    }
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    return true;
                }
            });
        }

        // Does nothing unless Tasker is installed. Without external access permission it opens
        // Tasker's access settings; with it, it opens the task picker, whose result comes back as
        // TASK_SELECT.
        taskPref = findPreference("taskerItem");
        if (taskPref != null) {
            taskPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        if (TaskerExists) {
                            if (!TaskerOK) {
                                startActivity(TaskerIntent.getExternalAccessPrefsIntent());
                            } else {
                                startActivityForResult(TaskerIntent.getTaskSelectIntent(),
                                        TASK_SELECT);
                            }
                        }
                    } catch (Exception e) {
                        // empty
                    }
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    return true;
                }
            });
        }

        // Pro-only picker for the app to launch on disconnect. Non-subscribers get the purchase
        // flow and the click reports as unhandled.
        appDisconnectPref = findPreference("appDisconnectItem");
        if (appDisconnectPref != null) {
            appDisconnectPref
                    .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            if (BillingHelper.isSubscriber()) {
                                // lastAppKey records which key the chosen package is written to
                                // when AppChooser returns through APP_SELECT. It must be set
                                // before the chooser starts.
                                lastAppKey = APP_DISCONNECT_RUN;
                                Intent intent = new Intent(SettingsActivity.this, AppChooser.class);
                                startActivityForResult(
                                        intent,
                                        APP_SELECT);
                            } else {
                                BillingHelper.makePurchase(SettingsActivity.this);
                                return false;
                            }
                            return true;
                        }
                    });
        }

        // Same as the disconnect app picker, for the app launched on connect, except that the
        // interstitial check runs before the subscription test.
        appPref = findPreference("appItem");
        if (appPref != null) {
            appPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    if (BillingHelper.isSubscriber()) {
                        lastAppKey = APP_RUN;
                        Intent intent = new Intent(SettingsActivity.this, AppChooser.class);
                        startActivityForResult(intent, APP_SELECT);
                    } else {
                        BillingHelper.makePurchase(SettingsActivity.this);
                        return false;
                    }

                    return true;
                }
            });
        }

        // The ringtone picker opens with the stored sound preselected, or with none when the key
        // is unset. The picked URI returns as RING_SELECT, and a null pick clears the key.
        audioPref = findPreference("audioItem");
        if (audioPref != null) {
            audioPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        Intent intent = new Intent(
                                RingtoneManager.ACTION_RINGTONE_PICKER);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                                RingtoneManager.TYPE_NOTIFICATION);
                        String current_ring = mSettings.getString(
                                SettingsActivity.AUDIO_NOTIFICATION, null);
                        intent.putExtra(
                                RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                                current_ring != null ? Uri.parse(current_ring)
                                        : null);
                        startActivityForResult(intent, RING_SELECT);
                    } catch (Exception ex) {
                        // empty
                    }
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    return true;
                }
            });
        }

        // Opens the privacy policy page. A failure to launch it is swallowed.
        Preference privacy = findPreference("privacy_policy");
        if (privacy != null) {
            privacy.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://app-site.example/PP.html"));
                        startActivity(intent);
                    } catch (Exception e) {

                        // empty
                    }
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    return true;
                }
            });
        }

        // Turns the adapter on if it is off, then asks ServiceIntent to connect straight away. The
        // NullPointerException catch covers a device with no Bluetooth adapter, where ba is null.
        connectPref = findPreference("connectDevice");
        if (connectPref != null) {
            connectPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        if (!ba.isEnabled()) {
                            ba.enable();
                        }
                    } catch (NullPointerException e) {
                        // empty
                    }

                    Intent intent = new Intent(SettingsActivity.this,
                            ServiceIntent.class);
                    intent.putExtra(ServiceIntent.actionExtra,
                            ServiceIntent.connectAction);
                    startService(intent);
                    if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                    return true;
                }
            });
        }

        // Enables the adapter and opens the system Bluetooth settings. The Throwable catch covers
        // both a null adapter and a missing settings activity.
        pairedSettings = findPreference("btSettings");
        if (pairedSettings != null) {

            pairedSettings
                    .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            try {
                                if (!ba.isEnabled()) {
                                    ba.enable();
                                }
                                Intent intent = new Intent();
                                intent.setAction(
                                        android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                                if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                            } catch (Throwable e) {
                                // empty
                            }

                            return true;
                        }
                    });
        }

        // When this checkbox exists and is checked, updateDevices disables the device row.
        shortcutDefault = (CheckBoxPreference) findPreference(PREFS_SHORTCUT_DEFAULT);

        // Re-styles the action bar 2000 ms after the advanced screen is opened, on the UI handler.
        preferenceScreenAdvanced = (PreferenceScreen) findPreference("advanced_options");
        if (preferenceScreenAdvanced != null) {
            preferenceScreenAdvanced
                    .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(
                                Preference preference) {
                            App.getUIHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SettingsActivity.this.applyActionBarStyle();
                                }
                            }, 2000);
                            if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                            return true;
                        }
                    });
        }

        // Sends the stored device data and profiles to DevicesActivity; the result returns as
        // INTENT_DEVICES_RESULT. On the main screen, unknown devices are always allowed ("1"). In
        // shortcut or plug-in mode they are allowed only while no device list is stored. Example:
        // a shortcut that already has a list sends "0".
        devicePref = findPreference(PREFS_DEVICES_LIST);
        if (devicePref != null) {
            devicePref
                    .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Intent devicesIntent = new Intent(
                                    SettingsActivity.this,
                                    DevicesActivity.class);

                            String devicesData = mSettings.getString(PREFS_DEVICES_LIST, null);
                            devicesIntent.putExtra(DevicesActivity.EXTRA_DEVICES_DATA, devicesData);
                            devicesIntent.putExtra(DevicesActivity.EXTRA_DEVICES_PROFILES, mSettings.getString(
                                    PREFS_PROFILES_LIST, DEFAULT_BT_PROFILES));
                            devicesIntent.putExtra(DevicesActivity.EXTRA_ENABLE_UNKNOWN,
                                    isShortcutActivity || isTaskerActivity ? devicesData != null ? "0" : "1" : "1");

                            startActivityForResult(devicesIntent,
                                    INTENT_DEVICES_RESULT);
                            if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                            return true;
                        }
                    });
        }

        // The profile dialog receives the current list, or the A2DP default. Its callback writes
        // profile.getValue() back once the user confirms.
        profilePref = findPreference(PREFS_PROFILES_LIST);
        if (profilePref != null) {
            profilePref
                    .setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            ProfilesClass profile = new ProfilesClass();
                            profile.selectProfiles(SettingsActivity.this, mSettings.getString(PREFS_PROFILES_LIST,
                                    DEFAULT_BT_PROFILES), new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences.Editor editor = mSettings.edit();
                                    editor.putString(PREFS_PROFILES_LIST, profile.getValue());
                                    editor.commit();
                                }
                            });
                            if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(SettingsActivity.this);
                            return true;
                        }
                    });
        }

        // Walks the top-level entries, and initSummary recurses into categories and nested
        // screens, so every leaf gets its summary and any service side effects at startup.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            initSummary(getPreferenceScreen().getPreference(i));
        }

    }

    /**
     * Listeners and the receiver are registered here and removed in onPause. The outer catch means
     * that any failure skips the remaining steps, including the banner check.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();

        try {
            // lastRes comes from the base class. The main XML is added again only when that was
            // the last resource loaded.
            if (lastRes != -1 && lastRes == R.xml.preferences)
                addPreferencesFromResource(R.xml.preferences);

            // Registered only while the screen is visible, so summaries follow changes made
            // through the widgets during that time.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(
                    this);

            updateDevices();
            updateInfo();

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(receiver, filter);
            // Needed for the long-press menu on the Tasker and app rows.
            this.registerForContextMenu(getListView());

            // getProCrown is still null on the first resume if the menu has not been created yet.
            // The catch absorbs that case, and onCreateOptionsMenu sets the visibility itself.
            try {
                if (BillingHelper.isSubscriber()) {
                    getProCrown.setVisible(false);
                }
            } catch (Throwable t) {

                t.printStackTrace();

            }

            applyActionBarStyle();

            // Each resume asks the service to run a connect. A failure to start it is ignored.
            Intent connectService = new Intent(this, ServiceIntent.class);
            connectService.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
            try {
                startService(connectService);

            } catch (Exception e) {

            }

            checkBanner();
        } catch (Throwable t) {
            // empty
        }


    }

    /**
     * Theme indexes 0 to 15 pick the bar colour theme_1_1 to theme_16_1. Indexes 4 and 8 get black
     * title, back arrow and settings icon, the others white, and any other index gives a
     * transparent bar with white elements. Theme mode 0 paints the root white and mode 1 dark;
     * other modes leave the root unchanged.
     */
    private void applyActionBarStyle() {
        ColorDrawable colorDrawable = null;

        int currentTheme = App.getCurrentUser().getCurrentTheme();

        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);

        switch (currentTheme) {
            case 0:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_1_1));
                // The settings icon is tinted only after onCreateOptionsMenu has stored it, which
                // is why that method calls this one again.
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 1:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_2_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_3_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_4_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 4:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_5_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                break;
            case 5:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_6_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 6:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_7_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 7:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_8_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 8:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_9_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                break;
            case 9:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_10_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 10:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_11_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 11:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_12_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 12:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_13_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 13:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_14_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 14:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_15_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case 15:
                colorDrawable = new ColorDrawable(getResources().getColor(R.color.theme_16_1));
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                colorDrawable = new ColorDrawable(0);
                if (settingsMenuItem!=null) {
                    settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        getSupportActionBar().setHomeAsUpIndicator(backArrow);

        getSupportActionBar().setTitle(text);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Theme Settings
        switch (App.getCurrentUser().getThemeMode()) {
            case 0:
                root.setBackgroundColor(getResources().getColor(R.color.white));
                setTheme(R.style.ThemeLight);
                break;
            case 1:
                root.setBackgroundColor(getResources().getColor(R.color.dark));
                setTheme(R.style.ThemeDark);
                break;
        }
    }


    /**
     * Sets the activity result from the current mode's stored values, and must run before the
     * activity finishes. Plug-in mode returns the bundle and a blurb as the plug-in extras.
     * Shortcut mode serializes the bundle into the shortcut intent, alongside the title and icon.
     * The main mode sets no result.
     */
    public void finishActivity() {
        if (isTaskerActivity) {
            Intent intent = new Intent();

            final Bundle resultBundle = new Bundle();
            // Unset keys go out as null, except for the method, which falls back to CONNECT, and
            // the shortcut default, which falls back to true.
            resultBundle.putString(PREFS_DEVICES_LIST, mSettings.getString(PREFS_DEVICES_LIST, null));
            resultBundle.putString(PREFS_PROFILES_LIST, mSettings.getString(PREFS_PROFILES_LIST, null));
            resultBundle.putString(PREFS_TASKER_METHOD, mSettings.getString(PREFS_TASKER_METHOD, TASKER_METHOD_CONNECT));
            resultBundle.putBoolean(PREFS_SHORTCUT_DEFAULT, mSettings.getBoolean(PREFS_SHORTCUT_DEFAULT, true));
            intent.putExtra(
                    "com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
            intent.putExtra(
                    "com.twofortyfouram.locale.intent.extra.BLURB", "Data");
            setResult(RESULT_OK, intent);
        } else if (isShortcutActivity) {
            final Bundle resultBundle = new Bundle();
            resultBundle.putString(PREFS_DEVICES_LIST, mSettings.getString(PREFS_DEVICES_LIST, null));
            resultBundle.putString(PREFS_PROFILES_LIST, mSettings.getString(PREFS_PROFILES_LIST, null));
            resultBundle.putString(PREFS_TASKER_METHOD, mSettings.getString(PREFS_TASKER_METHOD, TASKER_METHOD_CONNECT));
            resultBundle.putBoolean(PREFS_SHORTCUT_DEFAULT, mSettings.getBoolean(PREFS_SHORTCUT_DEFAULT, true));
            resultBundle.putBoolean(PREFS_TOGGLE_BLUETOOTH, mSettings.getBoolean(PREFS_TOGGLE_BLUETOOTH, false));

            final Intent shortcutIntent = new Intent("org.valrimex.btautoconnect.SHORTCUT");
            // The bundle is stored in serialized form, as produced by Serializer.serializeBundle,
            // rather than as a Bundle.
            shortcutIntent.putExtra("org.valrimex.bt.shortcut.extras", Serializer.serializeBundle(resultBundle));

            // A shortcut title that was never entered becomes an empty name rather than null.
            String shortcutTitle = ((EditTextPreference) findPreference(PREFS_SHORTCUT_TITLE)).getText();
            if (shortcutTitle == null) shortcutTitle = "";

            final Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);

            final Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            setResult(RESULT_OK, intent);
        }
    }

    /**
     * finishActivity runs before super handles Back, so the result is already set when the base
     * class finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports the item as handled. Up sets the result and then finishes explicitly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                finish();
                break;
            case R.id.action_pro:
                if (!BillingHelper.isSubscriber()) {
                    BillingHelper.makePurchase(this);
                    break;
                }
                // subscribers fall through to the settings screen
            case R.id.action_settings:
                startActivity(new Intent(this, GreatSettingsActivity.class));
                if (InterLogic.canShow()) org.valrimex.btautoconnect.utils.AdHelper.showInter(this);
                break;
        }
        return true;
    }

    /**
     * Stores the two items first, so that applyActionBarStyle can tint the settings icon and the
     * crown's visibility matches the subscription state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        getProCrown = menu.findItem(R.id.action_pro);
        settingsMenuItem = menu.findItem(R.id.action_settings);

        applyActionBarStyle();

        if (BillingHelper.isSubscriber()) {
            getProCrown.setVisible(false);
        } else {
            getProCrown.setVisible(true);
        }

        return true;
    }

    /**
     * The catch covers unregistering a receiver that was never registered, which happens when
     * onResume failed early. The alarm is rescheduled on every pause from connect_every, using "0"
     * when unset.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            getPreferenceScreen().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);

            unregisterReceiver(receiver);
        } catch (Exception e) {
            // empty
        }

        ServiceIntent.scheduleAlarm(this, ServiceIntent.parseIntOr(mSettings.getString(
                PREFS_CONNECT_EVERY, "0"), "0"));
    }

    /**
     * billingHistory is released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        billingHistory.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns early when no data comes back, so a picker that returns nothing changes no setting.
     * The first three results are applied only with RESULT_OK; the device result is saved for any
     * result code.
     */
    @Override
    public synchronized void onActivityResult(final int requestCode,
                                              int resultCode, final Intent data) {

        if (data == null)
            return;

        if (resultCode == Activity.RESULT_OK && requestCode == TASK_SELECT) {
            try {

                // The chosen task's name arrives as the data URI string. If it is missing, the
                // exception is swallowed and nothing is stored.
                setTasker(data.getData().toString());
            } catch (Exception e) {
                // empty
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == APP_SELECT) {
            try {
                // The package name is written under the key set when the picker was launched,
                // APP_RUN or APP_DISCONNECT_RUN.
                setApp(lastAppKey, data.getExtras().getString("package_name"));
            } catch (Exception e) {
                // empty
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == RING_SELECT) {
            try {
                // A null URI is the picker's "none" choice and clears the stored sound.
                Uri uri = data
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    setAudio(uri.toString());
                } else {
                    setAudio(null);
                }
            } catch (Exception e) {
                // empty
            }
        }

        // When the result carries no list, putString stores null, which removes the key.
        if (requestCode == INTENT_DEVICES_RESULT) {
            try {
                SharedPreferences.Editor editor = mSettings.edit();
                String devicesList = data.getExtras().getString(
                        DevicesActivity.EXTRA_DEVICES_RESULT_DATA);
                editor.putString(PREFS_DEVICES_LIST, devicesList);

                editor.commit();
            } catch (Exception e) {
                // empty
            }

        }

    }

    /**
     * The device row is enabled only when the adapter exists and is on, and, where the
     * shortcut-default checkbox exists, only while it is unchecked. Example: adapter on with
     * shortcut default checked gives a disabled row.
     */
    private void updateDevices() {

        if (devicePref != null) {
            boolean state = false;

            try {
                if (ba != null && ba.isEnabled())
                    state = true;

                if (state && shortcutDefault != null)
                    state = !shortcutDefault.isChecked();

                devicePref.setEnabled(state);
            } catch (Exception e) {
                // empty
            }

            initSummary(devicePref);
        }
    }

    /**
     * Each row's summary shows the stored value, or its description string when the value is
     * unset. The Tasker checks run before the null check on taskPref, so the flags are fresh even
     * on screens without that row.
     */
    private void updateInfo() {

        if (appPref != null) {
            String text = mSettings.getString(APP_RUN, null);
            if (text != null) {
                appPref.setSummary(text);
            } else {
                appPref.setSummary(R.string.run_app_desc);
            }
        }

        if (appDisconnectPref != null) {
            String text = mSettings.getString(APP_DISCONNECT_RUN, null);
            if (text != null) {
                appDisconnectPref.setSummary(text);
            } else {
                appDisconnectPref.setSummary(R.string.run_disconnect_app_desc);
            }
        }

        if (audioPref != null) {
            String title = null;
            String sound = mSettings.getString(AUDIO_NOTIFICATION, null);
            if (sound != null) {
                try {
                    // Only the ringtone's title is shown. An unreadable URI leaves the title null,
                    // and the default summary is shown instead.
                    Ringtone r = RingtoneManager.getRingtone(this, Uri.parse(sound));
                    title = r != null ? r.getTitle(this) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (title != null) {
                audioPref.setSummary(title);
            } else {
                audioPref.setSummary(R.string.audio_notification_summary);
            }
        }

        TaskerExists = TaskerIntent.taskerInstalled(this);
        TaskerOK = TaskerIntent.havePermission(this);
        if (taskPref != null) {
            boolean skipTask = false;
            // With Tasker missing, both checks fail and the access message overwrites the install
            // message. The stored task name is shown only when both checks pass.
            if (!TaskerExists) {
                taskPref.setSummary(R.string.tasker_install);
                skipTask = true;
            }
            if (!TaskerOK) {
                taskPref.setSummary(R.string.tasker_access);
                skipTask = true;
            }

            if (!skipTask) {
                String selectedTask = mSettings.getString(TASKER_TASK, null);
                if (selectedTask != null) {
                    taskPref.setSummary(selectedTask);
                } else {
                    taskPref.setSummary(R.string.tasker_desc);
                }
            }
        }
    }

    /**
     * A null value removes the key. The commit is synchronous, then the summaries are refreshed.
     * setTasker and setAudio work the same way on their fixed keys.
     */
    private void setApp(String key, String task) {
        SharedPreferences.Editor editor = mSettings.edit();
        if (task != null) {
            editor.putString(key, task);
        } else {
            editor.remove(key);
        }

        editor.commit();

        updateInfo();
    }

    private void setTasker(String task) {
        SharedPreferences.Editor editor = mSettings.edit();
        if (task != null) {
            editor.putString(TASKER_TASK, task);
        } else {
            editor.remove(TASKER_TASK);
        }

        editor.commit();

        updateInfo();
    }

    private void setAudio(String audio) {
        SharedPreferences.Editor editor = mSettings.edit();
        if (audio != null) {
            editor.putString(SettingsActivity.AUDIO_NOTIFICATION, audio);
        } else {
            editor.remove(SettingsActivity.AUDIO_NOTIFICATION);
        }

        editor.commit();

        updateInfo();
    }

    /**
     * Categories and nested screens are only containers, so the method recurses until it reaches
     * leaf preferences.
     */
    private void initSummary(Preference p) {
        if (p instanceof PreferenceCategory) {
            PreferenceCategory cat = (PreferenceCategory) p;
            for (int i = 0; i < cat.getPreferenceCount(); i++) {
                initSummary(cat.getPreference(i));
            }
        } else if (p instanceof PreferenceScreen) {
            PreferenceScreen scr = (PreferenceScreen) p;
            for (int i = 0; i < scr.getPreferenceCount(); i++) {
                initSummary(scr.getPreference(i));
            }
        } else {
            updatePrefSummary(p);
        }

    }

    /**
     * List entries show their selected entry, and the dock, power and ring controls also start or
     * stop UpdateService, as do the smart-connect and power-event checkboxes. Toggling shortcut
     * default re-evaluates the device row. A null preference matches none of the instanceof tests
     * and is ignored.
     */
    private void updatePrefSummary(Preference p) {
        // list
        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            p.setSummary(listPref.getEntry());

            if (listPref.getKey().equalsIgnoreCase(PREFS_DOCK_CONTROL) ||
                    listPref.getKey().equalsIgnoreCase(PREFS_POWER_CONTROL) ||
                    listPref.getKey().equalsIgnoreCase(PREFS_RING_CONTROL)) {
                UpdateService.startStopService(this, mSettings);
            }
        }

        // checkbox
        if (p instanceof CheckBoxPreference) {
            CheckBoxPreference checkPref = (CheckBoxPreference) p;
            if (checkPref.getKey().equalsIgnoreCase(PREFS_SMART_CONNECT)
                    || checkPref.getKey().equalsIgnoreCase(PREFS_POWER_EVENT)) {
                UpdateService.startStopService(this, mSettings);
            }

            if (checkPref.getKey().equalsIgnoreCase(PREFS_SHORTCUT_DEFAULT))
                updateDevices();
        }

        // edit
        if (p instanceof EditTextPreference) {
            EditTextPreference editPref = (EditTextPreference) p;

            String value = editPref.getText();

            boolean empty = (value == null || value.length() == 0);

            // The password shows as asterisks of the same length, so "abc" shows "***". An empty
            // or unset value shows nothing.
            if (p.getKey().equalsIgnoreCase("pass_field")) {
                p.setSummary(!empty ? StringClass.leftPad("",
                        value.length(), "*") : "");
            } else if (p.getKey().equalsIgnoreCase(PREFS_RECONNECT_AFTER)) {
                p.setSummary(getResources().getString(
                        R.string.reconnect_after_summary));
            } else if (p.getKey().equalsIgnoreCase(PREFS_ALL_DEVICES_TIMEOUT)) {
                p.setSummary(getResources().getString(
                        R.string.all_devices_timeout_summary));
            } else if (p.getKey().equalsIgnoreCase(PREFS_BT_RETRY_COUNT)) {
                p.setSummary(getResources().getString(
                        R.string.bt_retry_count_summary));
            } else if (p.getKey().equalsIgnoreCase(PREFS_BT_OFF_TIMEOUT)) {
                p.setSummary(getResources().getString(
                        R.string.bt_off_timeout_summary));
            } else {
                p.setSummary(value);
            }
        }

    }

    /**
     * findPreference returns null for keys that have no widget, such as the stored task or app,
     * and updatePrefSummary then does nothing.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        updatePrefSummary(findPreference(key));
    }

    /**
     * Each long-pressed row is matched against the Tasker and app rows. A row that matches none of
     * them gets no extra items. Rows absent from this screen are null, and equals(null) is false.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (this.getListViewObjectByIndex(info.position).equals(taskPref)) {
            menu.add(0, MENU_CLEAR_TASKER, 0,
                    getResources().getString(R.string.tasker_clear));
        }

        if (this.getListViewObjectByIndex(info.position).equals(appPref)) {
            // The context menu sets lastAppKey too, so the later edit or clear acts on the row
            // that was long-pressed.
            lastAppKey = APP_RUN;
            menu.add(0, MENU_EDIT_APP, 0,
                    getResources().getString(R.string.app_edit));
            menu.add(0, MENU_CLEAR_APP, 0,
                    getResources().getString(R.string.app_clear));
        }

        if (this.getListViewObjectByIndex(info.position).equals(appDisconnectPref)) {
            lastAppKey = APP_DISCONNECT_RUN;
            menu.add(0, MENU_EDIT_APP, 0,
                    getResources().getString(R.string.app_edit));
            menu.add(0, MENU_CLEAR_APP, 0,
                    getResources().getString(R.string.app_clear));
        }

    }

    /**
     * Edit and clear act on lastAppKey as the long-press set it. Edit opens a single-line dialog
     * prefilled with the current value, or "" when unset.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case MENU_CLEAR_TASKER:
                setTasker(null);
                break;
            case MENU_CLEAR_APP:
                setApp(lastAppKey, null);
                break;
            case MENU_EDIT_APP:

                final EditText input = new EditText(this);
                input.setInputType(input.getInputType()
                        | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                input.setSingleLine(true);
                input.setText(mSettings.getString(lastAppKey, ""));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(input);
                builder.setTitle(getString(R.string.app_edit));
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // OK stores the text even when it is empty: "" is not null, so the
                                // key is kept with an empty value rather than removed.
                                setApp(lastAppKey, input.getText().toString());
                            }
                        });
                builder.setNegativeButton(getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });

                builder.show();

                break;
        }

        return true;
    }

    /**
     * Does nothing unless both views use FrameLayout parameters. Otherwise the banner is pinned to
     * the bottom and the root gets a 52 dp bottom margin so that the list stays clear of it; at
     * density 2.0 the margin is 104 px. The banner then gets the theme background and is added
     * beside the root.
     */
    @Override
    public void onComplete(FrameLayout flBanner, int height) {
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        ViewGroup.LayoutParams adParams = flBanner.getLayoutParams();
        if (!(rootParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        if (!(adParams instanceof FrameLayout.LayoutParams)) {
            return;
        }

        FrameLayout.LayoutParams lpRoot = (FrameLayout.LayoutParams) rootParams;
        FrameLayout.LayoutParams lpAd = (FrameLayout.LayoutParams) adParams;

        lpAd.gravity = Gravity.BOTTOM;

        lpRoot.bottomMargin = (int) pxFromDp(this, 52);

        flBanner.setLayoutParams(lpAd);
        root.setLayoutParams(lpRoot);

        // add banner to layout
        final ViewGroup parent = (ViewGroup) root.getParent();

        // Theme Settings
        switch (App.getCurrentUser().getThemeMode()) {
            case 0:
                flBanner.setBackgroundColor(getResources().getColor(R.color.white));
                setTheme(R.style.ThemeLight);
                break;
            case 1:
                flBanner.setBackgroundColor(getResources().getColor(R.color.dark));
                setTheme(R.style.ThemeDark);
                break;
        }

        parent.addView(flBanner);
    }

    /**
     * Skips everything while the menu does not yet exist. Afterwards it shows the crown only to
     * non-subscribers.
     */
    private void checkMenuIcons() {
        try {
            if (getProCrown != null) {
                if (BillingHelper.isSubscriber()) {
                    getProCrown.setVisible(false);
                } else {
                    getProCrown.setVisible(true);
                }
            }
        } catch (Throwable t) {

            t.printStackTrace();

        }
    }

    /**
     * px = dp × density, and the inverse. Example: 52 dp at density 1.5 gives 78 px.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Every returned subscription is acknowledged. Each flag is true when any of its listed
     * product ids is active in this list. The flags are saved, and only then is the one-time
     * purchase query started, so its result is applied after these.
     */
    @Override
    public void onGetHistorySubscribe(List<Purchase> listSubscribe) {
        for (Purchase item : listSubscribe) {
            if (billingHistory!=null) {
                billingHistory.acknowledge(item.getPurchaseToken());
                Log.d("d", "d");
            }
        }
        // Week, month variants, year and one-time variants, offer, and the trial family each set
        // their own flag on the current user.
        App.getCurrentUser().setStartBuy(BillingHelper.isActive("subscribe_week", listSubscribe));
        App.getCurrentUser().setBasicBuy(BillingHelper.isActive("subscribe_month", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_1", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_11", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_12", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_13", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_0", listSubscribe));
        App.getCurrentUser().setSuperBuy(BillingHelper.isActive("subscribe_year", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_1", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_11", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_12", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_13", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_in_app_1", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_in_app_0", listSubscribe));
        App.getCurrentUser().setOfferBuy(BillingHelper.isActive("subscribe_offer", listSubscribe));
        boolean superTrial = BillingHelper.isActive("subscribe_year_trial", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_1", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_2", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_3", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_4", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_5", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_6", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_7", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_8", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_9", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_10", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_10_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_11_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_11_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_13_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_14_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_15_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_16_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_13_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_14_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_15_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_16_after", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_17_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_18_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_18_free_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_19_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_19_free_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_20_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_trial_20_free_before", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_11", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_in_app_11", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_11", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_12", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_in_app_12", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_12", listSubscribe) ||
                BillingHelper.isActive("subscribe_month_in_app_13", listSubscribe) ||
                BillingHelper.isActive("subscribe_year_in_app_13", listSubscribe) ||
                BillingHelper.isActive("purchaise_one_time_in_app_13", listSubscribe);
        App.getCurrentUser().setSuperTrialBuy(superTrial);
        App.getCurrentUser().savePreferences();
        billingHistory.getHistoryPurchase();
    }

    /**
     * Runs only when the purchase list is non-empty. It then overwrites the super flag from the
     * one-time ids alone, even if the subscription pass had set it. The same value is recomputed
     * and saved once per purchase, and the crown and banner are refreshed.
     */
    @Override
    public void onGetHistoryPurchase(List<Purchase> listPurchase) {
        for (Purchase item : listPurchase) {
            if (billingHistory!=null) {
                billingHistory.acknowledge(item.getPurchaseToken());
                App.getCurrentUser().setSuperBuy(BillingHelper.isActive("purchaise_one_time_in_app_1", listPurchase) ||
                        BillingHelper.isActive("purchaise_one_time_in_app_11", listPurchase) ||
                        BillingHelper.isActive("purchaise_one_time_in_app_12", listPurchase) ||
                        BillingHelper.isActive("purchaise_one_time_in_app_13", listPurchase));
                App.getCurrentUser().savePreferences();
                checkMenuIcons();
                checkBanner();
            }
        }
    }

    /**
     * The outcome of acknowledgements and billing errors is not acted on.
     */
    @Override
    public void onAcknowledgeSuccess() {
    }

    @Override
    public void onErrorBilling(Throwable throwable) {
    }

    @Override
    public void onAcknowledgeErrorBilling(Throwable throwable) {

    }
}
