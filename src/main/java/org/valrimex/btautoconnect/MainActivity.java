/*
 * Runs the main settings screen for automatic Bluetooth connecting, backed by the default
 * SharedPreferences. onCreate binds the views, fills each checkbox from its stored boolean and
 * shows the stored text choices. Row clicks flip a boolean, open a dialog that writes one string
 * entry, or launch a picker with startActivityForResult, whose answer onActivityResult stores by
 * request code. Several features are gated by PurchaseHelper.hasAnyPro. Between onResume and
 * onPause a Bluetooth state receiver enables or greys out the device and connect rows, and both
 * callbacks hand the preferences to UpdateService, with onPause also rescheduling the
 * ServiceIntent alarm.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluetooth.auto.connect.R;
import com.twofortyfouram.locale.TaskerIntent;

import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.btautoconnect.purchase.PurchaseHelper;
import org.valrimex.library.BaseActivity;

/**
 * The listener interface lets onPause pass this instance to
 * unregisterOnSharedPreferenceChangeListener; the onSharedPreferenceChanged callback itself has an
 * empty body.
 */
public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Starts as "0" and is replaced in onCreate by the screenModeKey entry. checkBluetoothEnabled
     * reads it: "0" asks the user to enable Bluetooth, "1" enables it directly, and any other
     * value does nothing.
     */
    private String screenMode = "0";
    /**
     * Both Tasker flags are re-read in every onResume, so coming back from Tasker's own settings
     * screen updates them before onRunTaskerAppClicked next reads them.
     */
    private boolean taskerInstalled = false;
    private boolean taskerSettingsSet = false;
    /**
     * These two flags are read only by the EXTRA_ENABLE_UNKNOWN expression in onDevicesClicked,
     * and both start false.
     */
    private boolean firstDevicesVisit = false;
    private boolean devicesVisited = false;

    /**
     * BluetoothProfile.A2DP as a decimal string, which is "2". It is the fallback for
     * profilesListKey in onDevicesClicked and onProfilesClicked, so A2DP is the profile in use
     * until one is stored.
     */
    public static String defaultProfilesValue = String.valueOf(BluetoothProfile.A2DP);
    /**
     * Names of the SharedPreferences entries this screen reads and writes. The toggles hold
     * booleans, while the dialog values and the three-way choices (screen, ring, power, dock) hold
     * strings. They are public static, so other classes can reach the same entries by name.
     * Changing a value points the code at a different entry, and settings already saved under the
     * old name would no longer be read.
     */
    public static String devicesListKey = "devices_list";
    public static String profilesListKey = "profiles_list";
    public static String autoDeviceKey = "auto_device";
    public static String smartConnectKey = "smart_connect";
    public static String notificationIconKey = "notification_icon";
    public static String screenModeKey = "screen_mode";
    public static String connectEveryKey = "connect_every";
    public static String taskerTaskKey = "tasker_task";
    public static String powerEventKey = "power_event";
    public static String audioNotificationKey = "audio_notification";
    public static String appRunKey = "app_run";
    public static String appDisconnectRunKey = "app_disconnect_run";
    public static String btOffTimeoutKey = "bt_off_timeout";
    public static String deviceDisconnectedKey = "device_disconnected";
    public static String deviceConnectedKey = "device_connected";
    public static String allDevicesTimeoutKey = "all_devices_timeout";
    public static String bluetoothOnKey = "bluetooth_on";
    public static String dockControlKey = "dock_control";
    public static String ringControlKey = "ring_control";
    public static String powerControlKey = "power_control";
    public static String reconnectAfterKey = "reconnect_after";
    public static String priorityRetryKey = "priority_retry";
    public static String profileDevicesKey = "profile_devices";
    public static String useBtPriorityKey = "use_bt_priority";
    public static String btRetryCountKey = "bt_retry_count";
    public static String debugLogKey = "debug_log";
    public static String shortcutDefaultKey = "shortcut_default";

    /**
     * ButterKnife.bind in onCreate fills these fields from the activity_main layout. They stay
     * null until then, so no method that touches a view should run earlier.
     */
    @BindView(R.id.flBanner) protected FrameLayout flBanner;
    @BindView(R.id.llMain) protected LinearLayout llMain;
    @BindView(R.id.llThemeOne) protected LinearLayout llThemeOne;
    @BindView(R.id.llThemeTwo) protected LinearLayout llThemeTwo;
    @BindView(R.id.llThemeThree) protected LinearLayout llThemeThree;
    @BindView(R.id.llThemeFour) protected LinearLayout llThemeFour;
    @BindView(R.id.llThemeFive) protected LinearLayout llThemeFive;
    @BindView(R.id.llThemeSix) protected LinearLayout llThemeSix;
    @BindView(R.id.llDevices) protected LinearLayout llDevices;
    @BindView(R.id.llConnect) protected LinearLayout llConnect;
    @BindView(R.id.ivDotted1) protected ImageView ivDotted1;
    @BindView(R.id.ivDotted2) protected ImageView ivDotted2;
    @BindView(R.id.ivDotted3) protected ImageView ivDotted3;
    @BindView(R.id.ivDotted4) protected ImageView ivDotted4;
    @BindView(R.id.ivDotted5) protected ImageView ivDotted5;
    @BindView(R.id.ivDotted6) protected ImageView ivDotted6;
    @BindView(R.id.tvGeneral) protected TextView tvGeneral;
    @BindView(R.id.tvConnect) protected TextView tvConnect;
    @BindView(R.id.tvConnectDesc) protected TextView tvConnectDesc;
    @BindView(R.id.tvSetLastDevice) protected TextView tvSetLastDevice;
    @BindView(R.id.tvSetLastDeviceDesc) protected TextView tvSetLastDeviceDesc;
    @BindView(R.id.tvProfiles) protected TextView tvProfiles;
    @BindView(R.id.tvProfilesDesc) protected TextView tvProfilesDesc;
    @BindView(R.id.tvDevice) protected TextView tvDevice;
    @BindView(R.id.tvDeviceDesc) protected TextView tvDeviceDesc;
    @BindView(R.id.tvBluetoothOn) protected TextView tvBluetoothOn;
    @BindView(R.id.tvBluetoothOnDesc) protected TextView tvBluetoothOnDesc;
    @BindView(R.id.tvScreenOn) protected TextView tvScreenOn;
    @BindView(R.id.tvScreenOnDesc) protected TextView tvScreenOnDesc;
    @BindView(R.id.tvControlOn) protected TextView tvControlOn;
    @BindView(R.id.tvControlOnDesc) protected TextView tvControlOnDesc;
    @BindView(R.id.tvEvents) protected TextView tvEvents;
    @BindView(R.id.tvDeviceDissconnected) protected TextView tvDeviceDissconnected;
    @BindView(R.id.tvDeviceDissconnectedDesc) protected TextView tvDeviceDissconnectedDesc;
    @BindView(R.id.tvDeviceConnected) protected TextView tvDeviceConnected;
    @BindView(R.id.tvDeviceConnectedDesc) protected TextView tvDeviceConnectedDesc;
    @BindView(R.id.tvControl) protected TextView tvControl;
    @BindView(R.id.tvDockControl) protected TextView tvDockControl;
    @BindView(R.id.tvDocControlDesc) protected TextView tvDocControlDesc;
    @BindView(R.id.tvChargControlDesc) protected TextView tvChargControlDesc;
    @BindView(R.id.tvChargerControl) protected TextView tvChargerControl;
    @BindView(R.id.tvCallControl) protected TextView tvCallControl;
    @BindView(R.id.tvCallControlDesc) protected TextView tvCallControlDesc;
    @BindView(R.id.tvAutoBluetoothOff) protected TextView tvAutoBluetoothOff;
    @BindView(R.id.tvAutoBluetoothOffDesc) protected TextView tvAutoBluetoothOffDesc;
    @BindView(R.id.tvAction) protected TextView tvAction;
    @BindView(R.id.tvContinuousConnect) protected TextView tvContinuousConnect;
    @BindView(R.id.tvContinuousConnectDesc) protected TextView tvContinuousConnectDesc;
    @BindView(R.id.tvRunTaskerApp) protected TextView tvRunTaskerApp;
    @BindView(R.id.tvRunTaskerAppDesc) protected TextView tvRunTaskerAppDesc;
    @BindView(R.id.tvRunApp) protected TextView tvRunApp;
    @BindView(R.id.tvRunAppDesc) protected TextView tvRunAppDesc;
    @BindView(R.id.tvRunDisconnectedApp) protected TextView tvRunDisconnectedApp;
    @BindView(R.id.tvRunDisconnectedAppDesc) protected TextView tvRunDisconnectedAppDesc;
    @BindView(R.id.tvAdvanced) protected TextView tvAdvanced;
    @BindView(R.id.tvRetryCount) protected TextView tvRetryCount;
    @BindView(R.id.tvRetryCountDesc) protected TextView tvRetryCountDesc;
    @BindView(R.id.tvRetryAfter) protected TextView tvRetryAfter;
    @BindView(R.id.tvRetryAfterDesc) protected TextView tvRetryAfterDesc;
    @BindView(R.id.tvDeviceTimeOut) protected TextView tvDeviceTimeOut;
    @BindView(R.id.tvDeviceTimeOutDesc) protected TextView tvDeviceTimeOutDesc;
    @BindView(R.id.tvUsePriority) protected TextView tvUsePriority;
    @BindView(R.id.tvUsePriorityDesc) protected TextView tvUsePriorityDesc;
    @BindView(R.id.tvProfileDevices) protected TextView tvProfileDevices;
    @BindView(R.id.tvProfileDevicesDesc) protected TextView tvProfileDevicesDesc;
    @BindView(R.id.tvPriorityConnection) protected TextView tvPriorityConnection;
    @BindView(R.id.tvPriorityConnectionDesc) protected TextView tvPriorityConnectionDesc;
    @BindView(R.id.tvNotification) protected TextView tvNotification;
    @BindView(R.id.tvNotificationDesc) protected TextView tvNotificationDesc;
    @BindView(R.id.tvNotificationIcon) protected TextView tvNotificationIcon;
    @BindView(R.id.tvNotificationIconDesc) protected TextView tvNotificationIconDesc;
    @BindView(R.id.tvDebug) protected TextView tvDebug;
    @BindView(R.id.tvDebugFeature) protected TextView tvDebugFeature;
    @BindView(R.id.tvDebugFeatureDesc) protected TextView tvDebugFeatureDesc;
    @BindView(R.id.tvSettingsScreenAction) protected TextView tvSettingsScreenAction;
    @BindView(R.id.tvSettingsScreenActionDesc) protected TextView tvSettingsScreenActionDesc;

    /**
     * Each checkbox shows one boolean entry. onCreate loads them, and the onll... row handlers
     * reset them after a toggle so box and entry agree.
     */
    @BindView(R.id.cbSetLastDevice) protected CheckBox cbSetLastDevice;
    @BindView(R.id.cbBluetoothOn) protected CheckBox cbBluetoothOn;
    @BindView(R.id.cbScreenOn) protected CheckBox cbScreenOn;
    @BindView(R.id.cbControlOn) protected CheckBox cbControlOn;
    @BindView(R.id.cbDeviceDisconnected) protected CheckBox cbDeviceDisconnected;
    @BindView(R.id.cbDeviceConnected) protected CheckBox cbDeviceConnected;
    @BindView(R.id.cbProfileDivice) protected CheckBox cbProfileDivice;
    @BindView(R.id.cbPriority) protected CheckBox cbPriority;
    @BindView(R.id.cbNotificationIcon) protected CheckBox cbNotificationIcon;
    @BindView(R.id.cbRetryPriority) protected CheckBox cbRetryPriority;
    @BindView(R.id.cbDebug) protected CheckBox cbDebug;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Opened from the application context while the instance is built, so App.getAppContext must
     * already be set. The editors in this class take the default preferences of the same context,
     * so a write through any of them is seen by the next read on this field.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    private BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver bluetoothStateReceiver;

    /**
     * Both stay null until onCreateOptionsMenu runs. That is why onResume and applyThemeColors
     * wrap their use in try blocks.
     */
    private MenuItem proItem, settingsItem;
    /**
     * Cached copies of the screen, call, charger and dock choices. refreshState and
     * loadControlDescriptions set them, the dialogs' Cancel handlers refresh them, and the dialogs
     * use them to pre-check a radio button.
     */
    private String screenAction, callControlValue, chargerControlValue, dockControlValue;
    /**
     * Set just before AppChooser starts with request code 3, and read in onActivityResult to pick
     * the entry for the returned package. It is a plain field, so it holds its value only while
     * this instance lives.
     */
    private String pendingActionKey; // stores which action we're waiting for when opening AppChooser

    /**
     * Field initializers run before this body, so prefs is already open here. The two getBoolean
     * results are not kept, so nothing is written.
     */
    public MainActivity() {
        prefs.getBoolean(MainActivity.shortcutDefaultKey, true);
        prefs.getBoolean("connectDevice", true);
    }

    /**
     * Writes value under key, or removes the key when value is null. commit writes synchronously
     * before returning, unlike the apply calls elsewhere.
     */
    private void putOrRemovePreference(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * A null uri removes the entry, which is how choosing no sound in the ringtone picker clears
     * it. The write is synchronous.
     */
    private void saveNotificationRingtone(String uri) {
        SharedPreferences.Editor editor = prefs.edit();
        if (uri != null) {
            editor.putString(audioNotificationKey, uri);
        } else {
            editor.remove(audioNotificationKey);
        }
        editor.commit();
    }

    /**
     * Stores the Tasker task reference returned under request code 0; null removes it. The write
     * is synchronous.
     */
    private void saveTaskerTask(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        if (name != null) {
            editor.putString(taskerTaskKey, name);
        } else {
            editor.remove(taskerTaskKey);
        }
        editor.commit();
    }

    /**
     * Acts only when an adapter exists and is off. In mode "0" it hides the devices and connect
     * rows and opens the system enable request. In mode "1" it enables the adapter itself and
     * shows the rows. Other modes change nothing. Any exception, including one from enable(), is
     * swallowed, so the rows keep whatever state the failed step left.
     */
    @Override
    public void checkBluetoothEnabled() {
        try {
            if ((null != bluetoothAdapter) && !bluetoothAdapter.isEnabled()) {
                if (screenMode.equals("0")) {
                    llDevices.setVisibility(View.GONE);
                    llConnect.setVisibility(View.GONE);
                    Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(turnOn);
                } else if (screenMode.equals("1")) {
                    bluetoothAdapter.enable();
                    llDevices.setVisibility(View.VISIBLE);
                    llConnect.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Request codes: 0 is the Tasker task picker, 1 the ringtone picker, 2 DevicesActivity and 3
     * AppChooser. Every branch writes to prefs, and each one swallows its own exceptions so a bad
     * reply changes nothing. synchronized locks on the activity instance.
     */
    @Override
    public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // A result without an Intent is ignored for every request code, so backing out of a picker
        // that returns no data leaves the stored value as it was.
        if (data == null) {
            return;
        }
        // Tasker
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            try {
                // If the reply has no data URI, toString throws, the catch takes over and nothing
                // is saved.
                saveTaskerTask(data.getData().toString());
            } catch (Exception ignored) {
            }
        }
        // App picker result, stored under the key chosen before opening AppChooser
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            try {
                String packageName = data.getExtras().getString("package_name");
                // The same code 3 serves both app actions, so the entry is chosen by
                // pendingActionKey. A missing package_name extra gives null, which removes that
                // entry.
                putOrRemovePreference(pendingActionKey, packageName);
            } catch (Exception ignored) {
            }
        }
        // Ringtone
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                // A null URI means no sound was picked, and the entry is removed through
                // saveNotificationRingtone(null).
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (uri != null) {
                    this.saveNotificationRingtone(uri.toString());
                } else {
                    this.saveNotificationRingtone(null);
                }
            } catch (Exception ignored) {
            }
        }
        // Devices result
        if (requestCode == 2) {
            // Unlike the other branches, this one does not check resultCode, so any non-null reply
            // replaces devicesListKey. A missing extra gives null, which putString treats as a
            // removal.
            try {
                SharedPreferences.Editor editor = prefs.edit();
                String resultData = data.getExtras().getString(DevicesActivity.EXTRA_DEVICES_RESULT_DATA);
                editor.putString(MainActivity.devicesListKey, resultData);
                editor.commit();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Has an empty body. onResume and onDestroy both call it, so anything added here would run at
     * both points.
     */
    private void refreshStateNoop() {}

    /**
     * Without pro the purchase screen opens instead. With pro, a non-cancellable dialog shows the
     * stored btOffTimeoutKey text, or "0" when none is stored. OK stores the field text unchanged,
     * so an empty field is saved as "" and any conversion to a number is left to the readers of
     * the entry.
     */
    @OnClick
    public void onAutoBluetClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_auto_bluetooth);
            dialog.setCancelable(false);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            final TextView tvOk = dialog.findViewById(R.id.tvOk);
            final EditText etAutoBluetooth = dialog.findViewById(R.id.etAutoBluetooth);
            etAutoBluetooth.setText(prefs.getString(btOffTimeoutKey, "0"));

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = etAutoBluetooth.getText().toString();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
                    editor.putString(MainActivity.btOffTimeoutKey, text);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    /**
     * Opens the pro-gated three-way call-control dialog. The dialog cannot be cancelled by touch
     * or back, so tvCancel is its only exit.
     */
    @OnClick
    public void onCallsControlClicked() {
        if (PurchaseHelper.hasAnyPro()) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_call);
            dialog.setCancelable(false);
            final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
            final RadioButton radioButton0 = dialog.findViewById(R.id.radio0);
            final RadioButton radioButton1 = dialog.findViewById(R.id.radio1);
            final RadioButton radioButton2 = dialog.findViewById(R.id.radio2);

            final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel re-reads ringControlKey rather than the cache, so a value written
                    // while the dialog was open (for example by onClickRadio1CallControl) appears
                    // in tvCallControlDesc and becomes the new cached value.
                    callControlValue = prefs.getString(ringControlKey, "0");
                    if (callControlValue != null) {
                        switch (callControlValue) {
                            case "0":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_0));
                                break;
                            case "1":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_1));
                                break;
                            case "2":
                                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_2));
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            });

            // fill from prefs
            if (callControlValue != null) {
                // The cached callControlValue, not the stored entry, picks the checked button.
                // Values other than "0", "1" and "2" leave all three unchecked.
                try {
                    switch (callControlValue) {
                        case "0":
                            radioButton0.setChecked(true);
                            break;
                        case "1":
                            radioButton1.setChecked(true);
                            break;
                        case "2":
                            radioButton2.setChecked(true);
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }
            dialog.show();
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    /**
     * Follows the same pattern as onCallsControlClicked with powerControlKey, the power_control
     * strings and the chargerControlValue cache.
     */
    @OnClick
    public void onChargerControlClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_power);
            dialog.setCancelable(false);
            final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
            final RadioButton radioButton0 = dialog.findViewById(R.id.radio0);
            final RadioButton radioButton1 = dialog.findViewById(R.id.radio1);
            final RadioButton radioButton2 = dialog.findViewById(R.id.radio2);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reading the entry refreshes both the cache and tvChargControlDesc on close.
                    // An unmatched value leaves the description as it was.
                    chargerControlValue = prefs.getString(powerControlKey, "0");
                    if (chargerControlValue != null) {
                        switch (chargerControlValue) {
                            case "0":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_0));
                                break;
                            case "1":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_1));
                                break;
                            case "2":
                                tvChargControlDesc.setText(getResources().getString(R.string.power_control_2));
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            });
            // fill from prefs
            if (chargerControlValue != null) {
                try {
                    switch (chargerControlValue) {
                        case "0":
                            radioButton0.setChecked(true);
                            break;
                        case "1":
                            radioButton1.setChecked(true);
                            break;
                        case "2":
                            radioButton2.setChecked(true);
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }
            dialog.show();
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }

    }

    /**
     * Flips bluetoothOnKey, treating a missing entry as false, so the first click stores true.
     * apply makes the new value readable at once, which onllBluetoothOnClicked relies on when it
     * resets the checkbox right after.
     */
    @OnClick
    public void onCheckBoxBluetoothOnClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.bluetoothOnKey, false)) {
            editor.putBoolean(MainActivity.bluetoothOnKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.bluetoothOnKey, true);
            editor.apply();
        }
    }

    /**
     * Flips autoDeviceKey in the same way; a missing entry counts as false.
     */
    @OnClick
    public void onCheckBoxSetLastDeviceClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.autoDeviceKey, false)) {
            editor.putBoolean(MainActivity.autoDeviceKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.autoDeviceKey, true);
            editor.apply();
        }
    }

    /**
     * Twelve handlers follow this pattern: each writes one fixed value, "0", "1" or "2", to
     * screenModeKey, ringControlKey, powerControlKey or dockControlKey with apply. The View
     * argument is not read. The description lines are not updated here; they change when a
     * dialog's Cancel re-reads the entry.
     */
    public void onClickRadio0(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(screenModeKey, "0");
        editor.apply();

    }

    /**
     * Stores "0" under ringControlKey.
     */
    public void onClickRadio0CallControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(ringControlKey, "0");
        editor.apply();
    }

    /**
     * Stores "0" under powerControlKey.
     */
    public void onClickRadio0ChargControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(powerControlKey, "0");
        editor.apply();
    }

    /**
     * Stores "0" under dockControlKey.
     */
    public void onClickRadio0dock(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(dockControlKey, "0");
        editor.apply();
    }

    /**
     * Stores "1" under screenModeKey. The screenMode field that checkBluetoothEnabled reads is
     * loaded only in onCreate, so it does not change here.
     */
    public void onClickRadio1(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(screenModeKey, "1");
        editor.apply();

    }

    public void onClickRadio1CallControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(ringControlKey, "1");
        editor.apply();
    }

    public void onClickRadio1ChargControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(powerControlKey, "1");
        editor.apply();
    }

    public void onClickRadio1dock(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(dockControlKey, "1");
        editor.apply();
    }

    public void onClickRadio2(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(screenModeKey, "2");
        editor.apply();
    }

    public void onClickRadio2CallControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(ringControlKey, "2");
        editor.apply();
    }

    public void onClickRadio2ChargControl(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(powerControlKey, "2");
        editor.apply();
    }

    public void onClickRadio2dock(View v) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        editor.putString(dockControlKey, "2");
        editor.apply();
    }

    /**
     * Starts ServiceIntent with connectAction in its action extra. The connection work itself
     * happens in that service.
     */
    @OnClick
    public void onConnectClicked() {
        Intent i = new Intent(this, ServiceIntent.class);
        i.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
        startService(i);
    }

    /**
     * Not pro-gated. The stored connectEveryKey text, or "0", fills the field, and OK saves the
     * raw text. onPause later converts it with ServiceIntent.parseIntOr before calling
     * scheduleAlarm, so the new interval is applied when the screen is left.
     */
    @OnClick
    public void onContinueConnectClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_continue_connecting);
        dialog.setCancelable(false);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvOk = dialog.findViewById(R.id.tvOk);
        final EditText etContinueConnecting = dialog.findViewById(R.id.etContinueConnecting);
        etContinueConnecting.setText(prefs.getString(connectEveryKey, "0"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etContinueConnecting.getText().toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
                editor.putString(MainActivity.connectEveryKey, text);
                editor.apply();
                dialog.dismiss();
            }
        });
        // Both listeners are attached before the dialog becomes visible.
        dialog.show(); // show after assignments
    }

    /**
     * Flips powerEventKey for pro users. Otherwise it opens the purchase screen and resets
     * cbControlOn from the stored value, which undoes the box's own visual toggle from the click.
     */
    @OnClick
    public void onControlOnClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
            if (prefs.getBoolean(MainActivity.powerEventKey, false)) {
                editor.putBoolean(MainActivity.powerEventKey, false);
                editor.apply();
            } else {
                editor.putBoolean(MainActivity.powerEventKey, true);
                editor.apply();
            }
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
            cbControlOn.setChecked(prefs.getBoolean(powerEventKey, false));
        }

    }

    /**
     * Order matters: the content view and ButterKnife.bind come first, because every later step
     * touches bound views. After permissions and the adapter, the checkboxes are loaded from their
     * booleans (missing entries count as false), then the text choices and the row state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Asks only when at least one listed permission is missing. The answer arrives through the
        // permission-result callback, not onActivityResult, so the shared number 1 does not
        // collide with the ringtone request.
        if (!hasAllPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        cbSetLastDevice.setChecked(prefs.getBoolean(MainActivity.autoDeviceKey, false));
        cbBluetoothOn.setChecked(prefs.getBoolean(MainActivity.bluetoothOnKey, false));
        cbScreenOn.setChecked(prefs.getBoolean(MainActivity.smartConnectKey, false));
        cbControlOn.setChecked(prefs.getBoolean(MainActivity.powerEventKey, false));
        cbDeviceConnected.setChecked(prefs.getBoolean(MainActivity.deviceConnectedKey, false));
        cbDeviceDisconnected.setChecked(prefs.getBoolean(MainActivity.deviceDisconnectedKey, false));
        cbPriority.setChecked(prefs.getBoolean(MainActivity.useBtPriorityKey, false));
        cbProfileDivice.setChecked(prefs.getBoolean(MainActivity.profileDevicesKey, false));
        cbRetryPriority.setChecked(prefs.getBoolean(MainActivity.priorityRetryKey, false));
        cbNotificationIcon.setChecked(prefs.getBoolean(MainActivity.notificationIconKey, false));
        cbDebug.setChecked(prefs.getBoolean(MainActivity.debugLogKey, false));

        App.getSettings();
        // Keeps the field default "0" when no screen mode is stored.
        screenMode = prefs.getString(MainActivity.screenModeKey, screenMode);
        try {

            // All three steps share one try. If refreshState throws, the control descriptions and
            // row state are skipped.
            refreshState();
            loadControlDescriptions();

            // Greys out and disables the devices and connect rows while Bluetooth is off. With no
            // adapter, getDefaultAdapter returns null, the isEnabled call throws, and the catch
            // leaves the rows as the layout defines them.
            if (bluetoothAdapter.isEnabled()) {
                llDevices.setClickable(true);
                llConnect.setClickable(true);
                llDevices.setAlpha(1.0f);
                llConnect.setAlpha(1.0f);
            } else {
                llDevices.setClickable(false);
                llConnect.setClickable(false);
                llDevices.setAlpha(0.2f);
                llConnect.setAlpha(0.2f);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Saves the pro and settings items for later use, then hides the pro item for users who own
     * pro.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        proItem = menu.findItem(R.id.action_pro);
        settingsItem = menu.findItem(R.id.action_settings);

        // Runs again here because settingsItem exists only from this point on; the earlier call
        // from onResume could not tint its icon.
        applyThemeColors();

        if (PurchaseHelper.hasAnyPro()) {
            proItem.setVisible(false);
        } else {
            proItem.setVisible(true);
        }
        return true;
    }

    /**
     * Flips debugLogKey; a missing entry counts as false.
     */
    @OnClick
    public void onDebugClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.debugLogKey, false)) {
            editor.putBoolean(MainActivity.debugLogKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.debugLogKey, true);
            editor.apply();
        }
    }

    @Override
    public void onDestroy() {
        // Runs startStopService once more with the final prefs before teardown.
        UpdateService.startStopService(this, prefs);
        refreshStateNoop();
        super.onDestroy();
    }

    /**
     * Flips deviceConnectedKey. It is not pro-gated, unlike the disconnected toggle below.
     */
    @OnClick
    public void onDeviceConnectedClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.deviceConnectedKey, false)) {
            editor.putBoolean(MainActivity.deviceConnectedKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.deviceConnectedKey, true);
            editor.apply();
        }
    }

    /**
     * The pro-gated twin of onDeviceConnectedClicked for deviceDisconnectedKey. Without pro, the
     * checkbox is reset to the stored value after the purchase screen opens.
     */
    @OnClick
    public void onDeviceDisconnectedClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
            if (prefs.getBoolean(MainActivity.deviceDisconnectedKey, false)) {
                editor.putBoolean(MainActivity.deviceDisconnectedKey, false);
                editor.apply();
            } else {
                editor.putBoolean(MainActivity.deviceDisconnectedKey, true);
                editor.apply();
            }
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
            cbDeviceDisconnected.setChecked(prefs.getBoolean(deviceDisconnectedKey, false));

        }
    }

    /**
     * Edits allDevicesTimeoutKey as raw text. The prefill is "0" when nothing is stored, and an
     * empty field is saved as "".
     */
    @OnClick
    public void onDeviceOutClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_device_timeout);
        dialog.setCancelable(false);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvOk = dialog.findViewById(R.id.tvOk);
        final EditText etDeviceTimeout = dialog.findViewById(R.id.etDeviceTimeout);
        etDeviceTimeout.setText(prefs.getString(allDevicesTimeoutKey, "0"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etDeviceTimeout.getText().toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
                editor.putString(MainActivity.allDevicesTimeoutKey, text);
                editor.apply();
                dialog.dismiss();
            }
        });

        dialog.show(); // show after assignments
    }

    /**
     * Sends the stored device list (null if none) and the profile string, or "2" by default, to
     * DevicesActivity. The answer returns under request code 2, where onActivityResult replaces
     * devicesListKey.
     */
    @OnClick
    public void onDevicesClicked() {
        Intent i = new Intent(this, DevicesActivity.class);
        String value = prefs.getString(MainActivity.devicesListKey, null);
        i.putExtra(DevicesActivity.EXTRA_DEVICES_DATA, value);
        i.putExtra(DevicesActivity.EXTRA_DEVICES_PROFILES, prefs.getString(profilesListKey, defaultProfilesValue));
        // Sends "1" when neither visit flag is set or no list is stored, and "0" otherwise.
        // Example: with both flags false the left side is true, so "1" is sent whatever the stored
        // list.
        i.putExtra(DevicesActivity.EXTRA_ENABLE_UNKNOWN, (!this.devicesVisited && !this.firstDevicesVisit) || value == null ? "1" : "0");
        this.startActivityForResult(i, 2);
    }

    /**
     * The pro-gated three-way dock dialog. It follows the same pattern as the call dialog, with
     * dockControlKey, the doc_control strings and the dockControlValue cache.
     */
    @OnClick
    public void onDockControlClicked() {
        if (PurchaseHelper.hasAnyPro()) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_button_dialog_control_doc);
            dialog.setCancelable(false);
            final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
            final RadioButton radioButton0 = dialog.findViewById(R.id.radio0);
            final RadioButton radioButton1 = dialog.findViewById(R.id.radio1);
            final RadioButton radioButton2 = dialog.findViewById(R.id.radio2);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancel);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dockControlValue = prefs.getString(dockControlKey, "0");
                    if (dockControlValue != null) {
                        switch (dockControlValue) {
                            case "0":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_0));
                                break;
                            case "1":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_1));
                                break;
                            case "2":
                                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_2));
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            });

            // fill from prefs
            if (dockControlValue != null) {
                try {
                    switch (dockControlValue) {
                        case "0":
                            radioButton0.setChecked(true);
                            break;
                        case "1":
                            radioButton1.setChecked(true);
                            break;
                        case "2":
                            radioButton2.setChecked(true);
                            break;
                    }
                } catch (Throwable ignored) {
                }
            }
            dialog.show();
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }

    }

    /**
     * Opens the system notification-sound picker under request code 1. Any failure to start it is
     * ignored.
     */
    @OnClick
    public void onNotificationClicked() {
        try {
            Intent openRingtoneManager = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            openRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            String value = prefs.getString(MainActivity.audioNotificationKey, null);

            // Passes the stored sound so the picker opens on it. With nothing stored, null is
            // passed and the picker starts with no current choice.
            Uri existing = value != null ? Uri.parse(value) : null;
            openRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existing);
            startActivityForResult(openRingtoneManager, 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips notificationIconKey; a missing entry counts as false.
     */
    @OnClick
    public void onNotificationIconClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.notificationIconKey, false)) {
            editor.putBoolean(MainActivity.notificationIconKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.notificationIconKey, true);
            editor.apply();
        }
    }

    /**
     * Returns true for every item, including ids not listed here. For pro owners the action_pro
     * case falls through to open GreatSettingsActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_pro:
                if (!PurchaseHelper.hasAnyPro()) {
                    PurchaseHelper.openProOnetimeScreen(this);
                    break;
                }
                // with pro already owned, the item opens the settings
            case R.id.action_settings:
                Intent intent = new Intent(this, GreatSettingsActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Calls super first, then passes the final preferences to UpdateService. Both unregister calls
     * share one try, so if the listener step throws, the receiver stays registered until the next
     * attempt. unregisterReceiver throws when nothing is registered, and the catch absorbs that.
     */
    @Override
    public void onPause() {
        super.onPause();
        UpdateService.startStopService(this, prefs);
        try {
            getPreferenceHolder().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception ignored) {
        }
        // Reschedules the repeating connect with the parsed connectEveryKey. It runs outside the
        // try, so it happens even when the unregister steps fail.
        ServiceIntent.scheduleAlarm(this, ServiceIntent.parseIntOr(prefs.getString(MainActivity.connectEveryKey, "0"), "0"));
    }

    /**
     * Flips useBtPriorityKey; a missing entry counts as false.
     */
    @OnClick
    public void onPriorityClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.useBtPriorityKey, false)) {
            editor.putBoolean(MainActivity.useBtPriorityKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.useBtPriorityKey, true);
            editor.apply();
        }
    }

    /**
     * Flips profileDevicesKey; a missing entry counts as false.
     */
    @OnClick
    public void onProfileDeviceClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.profileDevicesKey, false)) {
            editor.putBoolean(MainActivity.profileDevicesKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.profileDevicesKey, true);
            editor.apply();
        }
    }

    @OnClick
    public void onProfilesClicked() {
        final ProfilesClass profileEditor = new ProfilesClass();
        // The editor receives the stored profiles string, or "2" when none is stored. The callback
        // writes back whatever getValue returns, synchronously with commit.
        profileEditor.selectProfiles(this, this.prefs.getString(profilesListKey, defaultProfilesValue), new Runnable() {
            @Override
            public void run() {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString(profilesListKey, profileEditor.getValue());
                editor.commit();
            }
        });
    }

    /**
     * Passes the preferences to UpdateService on each resume, then registers the state receiver
     * that onPause removes. The Tasker flags are refreshed here so changes made in Tasker while
     * this screen was hidden are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UpdateService.startStopService(this, prefs);
        refreshStateNoop();
        final IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(this.bluetoothStateReceiver, btFilter);
        taskerInstalled = TaskerIntent.taskerInstalled(this);
        taskerSettingsSet = TaskerIntent.havePermission(this);
        try {
            // proItem is null until onCreateOptionsMenu has run, and on first start that usually
            // comes after onResume; the catch covers that case.
            if (PurchaseHelper.hasAnyPro()) {
                proItem.setVisible(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Backgrounds are tinted before colors are applied. After applyThemeColors,
        // checkSaleExpiry may start SaleActivity, which covers this screen.
        applyThemeBackgrounds();
        applyThemeColors();
        checkSaleExpiry();
    }

    /**
     * Edits reconnectAfterKey as raw text, prefilled with "0" when nothing is stored. It is not
     * pro-gated.
     */
    @OnClick
    public void onRetryAfterClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_retry_after);
        dialog.setCancelable(false);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvOk = dialog.findViewById(R.id.tvOk);
        final EditText etRetryAfter = dialog.findViewById(R.id.etRetryAfter);
        etRetryAfter.setText(prefs.getString(reconnectAfterKey, "0"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etRetryAfter.getText().toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
                editor.putString(MainActivity.reconnectAfterKey, text);
                editor.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Edits btRetryCountKey as raw text, prefilled with "0" when nothing is stored. Non-numeric
     * input is stored as typed.
     */
    @OnClick
    public void onRetryCountClicked() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_retry_count);
        dialog.setCancelable(false);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvOk = dialog.findViewById(R.id.tvOk);
        final EditText etRetryCount = dialog.findViewById(R.id.etRetryCount);
        etRetryCount.setText(prefs.getString(btRetryCountKey, "0"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etRetryCount.getText().toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
                editor.putString(MainActivity.btRetryCountKey, text);
                editor.apply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Flips priorityRetryKey; a missing entry counts as false.
     */
    @OnClick
    public void onRetryPriorityClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.priorityRetryKey, false)) {
            editor.putBoolean(MainActivity.priorityRetryKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.priorityRetryKey, true);
            editor.apply();
        }
    }

    /**
     * Sets pendingActionKey before starting AppChooser so the package returned under code 3 is
     * stored under appRunKey.
     */
    @OnClick
    public void onRunAppClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            pendingActionKey = appRunKey;
            startActivityForResult(new Intent(this, AppChooser.class), 3);
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    /**
     * The same flow as onRunAppClicked, aimed at appDisconnectRunKey.
     */
    @OnClick
    public void onRunDisconnectedApp() {
        if (PurchaseHelper.hasAnyPro()) {
            pendingActionKey = appDisconnectRunKey;
            startActivityForResult(new Intent(this, AppChooser.class), 3);
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    /**
     * Does nothing when Tasker is not installed. Without Tasker access it opens Tasker's
     * external-access settings, and the next onResume re-checks that permission. With access, it
     * opens the task picker under code 0, whose reply saveTaskerTask stores.
     */
    @OnClick
    public void onRunTaskerAppClicked() {
        try {
            if (this.taskerInstalled) {
                if (!this.taskerSettingsSet) {
                    this.startActivity(TaskerIntent.getExternalAccessPrefsIntent());
                } else {
                    this.startActivityForResult(TaskerIntent.getTaskSelectIntent(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips smartConnectKey; a missing entry counts as false.
     */
    @OnClick
    public void onScreenOnClicked() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (prefs.getBoolean(MainActivity.smartConnectKey, false)) {
            editor.putBoolean(MainActivity.smartConnectKey, false);
            editor.apply();
        } else {
            editor.putBoolean(MainActivity.smartConnectKey, true);
            editor.apply();
        }
    }

    /**
     * Not pro-gated. The screen-mode dialog pre-checks from the screenAction cache that
     * refreshState fills, and Cancel re-reads screenModeKey to update the cache and
     * tvSettingsScreenActionDesc.
     */
    @OnClick
    public void onSettingsScreenActionClicked() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_button_dialog);
        dialog.setCancelable(false);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        final RadioButton radioButton0 = dialog.findViewById(R.id.radio0);
        final RadioButton radioButton1 = dialog.findViewById(R.id.radio1);
        final RadioButton radioButton2 = dialog.findViewById(R.id.radio2);

        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                screenAction = prefs.getString(screenModeKey, "0");
                if (screenAction != null) {
                    switch (screenAction) {
                        case "0":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_0));
                            break;
                        case "1":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_1));
                            break;
                        case "2":
                            tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_2));
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
        // Values other than "0", "1" and "2" leave every radio button unchecked.
        if (screenAction != null) {
            try {
                switch (screenAction) {
                    case "0":
                        radioButton0.setChecked(true);
                        break;
                    case "1":
                        radioButton1.setChecked(true);
                        break;
                    case "2":
                        radioButton2.setChecked(true);
                        break;
                }
            } catch (Throwable e) {
            }
        }
        dialog.show();
    }

    /**
     * Row handlers call the matching checkbox toggle, then reset the box from prefs so a tap on
     * the row, not on the box, still shows the new value.
     */
    @OnClick
    public void onllBluetoothOnClicked() {
        onCheckBoxBluetoothOnClicked();
        cbBluetoothOn.setChecked(prefs.getBoolean(bluetoothOnKey, false));
    }

    /**
     * Checks pro itself and again inside onControlOnClicked. Without pro, the purchase screen
     * opens and nothing is written.
     */
    @OnClick
    public void onllControlOnClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            onControlOnClicked();
            cbControlOn.setChecked(prefs.getBoolean(powerEventKey, false));
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    @OnClick
    public void onllDebugClicked() {
        onDebugClicked();
        cbDebug.setChecked(prefs.getBoolean(debugLogKey, false));
    }

    @OnClick
    public void onllDeviceConnectedClicked() {
        onDeviceConnectedClicked();
        cbDeviceConnected.setChecked(prefs.getBoolean(deviceConnectedKey, false));
    }

    /**
     * Pro-gated like onllControlOnClicked; without pro, neither the entry nor the box changes.
     */
    @OnClick
    public void onllDeviceDisconnectedClicked() {
        if (PurchaseHelper.hasAnyPro()) {
            onDeviceDisconnectedClicked();
            cbDeviceDisconnected.setChecked(prefs.getBoolean(deviceDisconnectedKey, false));
        } else {
            PurchaseHelper.openProOnetimeScreen(this);
        }
    }

    @OnClick
    public void onllNotificationIconClicked() {
        onNotificationIconClicked();
        cbNotificationIcon.setChecked(prefs.getBoolean(notificationIconKey, false));

    }

    /**
     * This row toggles priorityRetryKey and drives cbRetryPriority.
     */
    @OnClick
    public void onllPriorityConnectionClicked() {
        onRetryPriorityClicked();
        cbRetryPriority.setChecked(prefs.getBoolean(priorityRetryKey, false));
    }

    @OnClick
    public void onllProfileDevicesClicked() {
        onProfileDeviceClicked();
        cbProfileDivice.setChecked(prefs.getBoolean(profileDevicesKey, false));
    }

    @OnClick
    public void onllScreenOnClicked() {
        onScreenOnClicked();
        cbScreenOn.setChecked(prefs.getBoolean(smartConnectKey, false));
    }

    @OnClick
    public void onllSetLastDevice() {
        onCheckBoxSetLastDeviceClicked();
        cbSetLastDevice.setChecked(prefs.getBoolean(autoDeviceKey, false));
    }

    /**
     * This row toggles useBtPriorityKey and drives cbPriority.
     */
    @OnClick
    public void onllUsePriorityClicked() {
        onPriorityClicked();
        cbPriority.setChecked(prefs.getBoolean(useBtPriorityKey, false));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Returns true for a null context or a null array, and for an empty array, because the loop
     * never runs. Otherwise it returns false at the first permission not granted. Example: if
     * BLUETOOTH is granted and BLUETOOTH_ADMIN is not, the second check returns false.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        if ((context == null) || (permissions == null)) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Checked and requested together in onCreate. Field initializers run at construction, so the
     * array exists before onCreate reads it.
     */
    String[] requiredPermissions = {
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.WAKE_LOCK",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "android.permission.READ_PHONE_STATE"
    };
    /**
     * The request code passed with requiredPermissions.
     */
    int permissionRequestCode = 1;

    {
        // The instance initializer creates the receiver while the activity is built, so the field
        // is non-null by the time onResume registers it. It receives only between that
        // registration and the unregister in onPause.
        bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Only the final OFF and ON states change the rows; the turning states leave
                    // them as they are. An intent without EXTRA_STATE gives ERROR, which matches
                    // no case.
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            llDevices.setClickable(false);
                            llConnect.setClickable(false);
                            llDevices.setAlpha(0.2f);
                            llConnect.setAlpha(0.2f);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            llDevices.setClickable(true);
                            llConnect.setClickable(true);
                            llDevices.setAlpha(1.0f);
                            llConnect.setAlpha(1.0f);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Sets one color on every label, picks the dotted divider drawables, and tints every checkbox.
     * setButtonTintList exists from API 21, so pre-Lollipop devices would fail at these calls.
     */
    private void applyTextColor(final int color) {
        tvGeneral.setTextColor(color);
        tvConnect.setTextColor(color);
        tvConnectDesc.setTextColor(color);
        tvSetLastDevice.setTextColor(color);
        tvSetLastDeviceDesc.setTextColor(color);
        tvProfiles.setTextColor(color);
        tvProfilesDesc.setTextColor(color);
        tvDevice.setTextColor(color);
        tvDeviceDesc.setTextColor(color);
        tvSettingsScreenAction.setTextColor(color);
        tvSettingsScreenActionDesc.setTextColor(color);
        tvEvents.setTextColor(color);
        tvBluetoothOn.setTextColor(color);
        tvBluetoothOnDesc.setTextColor(color);
        tvScreenOn.setTextColor(color);
        tvScreenOnDesc.setTextColor(color);
        tvControlOn.setTextColor(color);
        tvControlOnDesc.setTextColor(color);
        tvDeviceDissconnected.setTextColor(color);
        tvDeviceDissconnectedDesc.setTextColor(color);
        tvDeviceConnected.setTextColor(color);
        tvDeviceConnectedDesc.setTextColor(color);
        tvControl.setTextColor(color);
        tvDockControl.setTextColor(color);
        tvDocControlDesc.setTextColor(color);
        tvChargControlDesc.setTextColor(color);
        tvChargerControl.setTextColor(color);
        tvCallControl.setTextColor(color);
        tvCallControlDesc.setTextColor(color);
        tvAutoBluetoothOff.setTextColor(color);
        tvAutoBluetoothOffDesc.setTextColor(color);
        tvAction.setTextColor(color);

        tvNotification.setTextColor(color);
        tvNotificationDesc.setTextColor(color);

        tvRunTaskerApp.setTextColor(color);
        tvRunTaskerAppDesc.setTextColor(color);

        tvRunApp.setTextColor(color);
        tvRunAppDesc.setTextColor(color);
        tvRunDisconnectedApp.setTextColor(color);
        tvRunDisconnectedAppDesc.setTextColor(color);

        tvAdvanced.setTextColor(color);
        tvRetryCount.setTextColor(color);
        tvRetryCountDesc.setTextColor(color);
        tvRetryAfter.setTextColor(color);
        tvRetryAfterDesc.setTextColor(color);
        tvDeviceTimeOut.setTextColor(color);
        tvDeviceTimeOutDesc.setTextColor(color);
        tvUsePriority.setTextColor(color);
        tvUsePriorityDesc.setTextColor(color);
        tvProfileDevices.setTextColor(color);
        tvProfileDevicesDesc.setTextColor(color);
        tvPriorityConnection.setTextColor(color);
        tvPriorityConnectionDesc.setTextColor(color);
        tvContinuousConnect.setTextColor(color);
        tvContinuousConnectDesc.setTextColor(color);
        tvNotificationIcon.setTextColor(color);
        tvNotificationIconDesc.setTextColor(color);

        tvDebug.setTextColor(color);
        tvDebugFeature.setTextColor(color);
        tvDebugFeatureDesc.setTextColor(color);

        // Exactly R.color.black selects the black dots; any other color, white included, selects
        // the white ones.
        if (color == getResources().getColor(R.color.black)) {
            ivDotted1.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted2.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted3.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted4.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted5.setBackground(getResources().getDrawable(R.drawable.doted_black));
            ivDotted6.setBackground(getResources().getDrawable(R.drawable.doted_black));
        } else {
            ivDotted1.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted2.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted3.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted4.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted5.setBackground(getResources().getDrawable(R.drawable.doted_white));
            ivDotted6.setBackground(getResources().getDrawable(R.drawable.doted_white));
        }

        cbSetLastDevice.setButtonTintList(ColorStateList.valueOf(color));
        cbBluetoothOn.setButtonTintList(ColorStateList.valueOf(color));
        cbScreenOn.setButtonTintList(ColorStateList.valueOf(color));
        cbControlOn.setButtonTintList(ColorStateList.valueOf(color));
        cbDeviceDisconnected.setButtonTintList(ColorStateList.valueOf(color));
        cbDeviceConnected.setButtonTintList(ColorStateList.valueOf(color));
        cbProfileDivice.setButtonTintList(ColorStateList.valueOf(color));
        cbPriority.setButtonTintList(ColorStateList.valueOf(color));
        cbNotificationIcon.setButtonTintList(ColorStateList.valueOf(color));
        cbDebug.setButtonTintList(ColorStateList.valueOf(color));
        cbRetryPriority.setButtonTintList(ColorStateList.valueOf(color));

    }

    /**
     * Tints the backgrounds of llThemeOne and llThemeTwo with the theme's pair of colors,
     * theme_N_1 and theme_N_2. Ids outside 1 to 13 leave the current tint in place. mutate keeps
     * the tint to this screen's own backgrounds.
     */
    private void applyThemeBackgrounds() {
        llThemeOne.getBackground().mutate();
        llThemeTwo.getBackground().mutate();
        switch (App.getSettings().getCurrentTheme()) {
            case 1:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_1_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_1_2));
                break;
            case 2:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_2_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_2_2));
                break;
            case 3:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_3_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_3_2));
                break;
            case 4:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_4_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_4_2));
                break;
            case 5:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_5_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_5_2));
                break;
            case 6:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_6_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_6_2));
                break;
            case 7:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_7_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_7_2));
                break;
            case 8:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_8_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_8_2));
                break;
            case 9:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_9_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_9_2));
                break;
            case 10:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_10_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_10_2));
                break;
            case 11:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_11_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_11_2));
                break;
            case 12:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_12_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_12_2));
                break;
            case 13:
                DrawableCompat.setTint(llThemeOne.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_13_1));
                DrawableCompat.setTint(llThemeTwo.getBackground(), ContextCompat.getColor(App.getAppContext(), R.color.theme_13_2));
                break;
        }
    }

    /**
     * Shows SaleActivity to non-pro users in three stages, counted by getOfferShowCount. The
     * thresholds 86400000, 172800000 and 604800000 ms are 24 hours, 48 hours and 7 days after
     * getAppInstalledTime. At most one stage fires per call. Example: on a resume 3 days after
     * install with count 0, the first stage fires and count becomes 1; the next resume matches the
     * 48-hour stage, giving 2; the 7-day stage then waits. After count 3, no branch matches.
     */
    private void checkSaleExpiry() {
        if (!PurchaseHelper.hasAnyPro()) {
            System.currentTimeMillis();
            if (System.currentTimeMillis() - App.getSettings().getAppInstalledTime() > 86400000 && App.getSettings().getOfferShowCount() == 0) {
                this.startActivity(new Intent(this, SaleActivity.class));
                App.getSettings().setOfferShowCount(1);
                // The count is saved right away, so a stage shown once is not repeated on the next
                // resume.
                App.getSettings().saveOfferShowCount();
            } else if (System.currentTimeMillis() - App.getSettings().getAppInstalledTime() > 172800000 && App.getSettings().getOfferShowCount() == 1) {
                this.startActivity(new Intent(this, SaleActivity.class));
                App.getSettings().setOfferShowCount(2);
                App.getSettings().saveOfferShowCount();
            } else if (System.currentTimeMillis() - App.getSettings().getAppInstalledTime() > 604800000 && App.getSettings().getOfferShowCount() == 2) {
                this.startActivity(new Intent(this, SaleActivity.class));
                App.getSettings().setOfferShowCount(3);
                App.getSettings().saveOfferShowCount();
            }
        }
    }

    /**
     * Maps the theme id to an action-bar color, a main background and a text color. Themes 8 to 13
     * set a black llMain and the others white. Themes 7 and 13 use black text, the rest white
     * text. Example: theme 13 gives a black background with black text, and theme 8 a black
     * background with white text. An id outside 1 to 13 leaves background at 0, which is fully
     * transparent, with a white llMain and white text.
     */
    private void applyThemeColors() {
        int background = 0;
        boolean darkBackground = false;
        boolean darkText = false;
        Spannable title;

        switch (App.getSettings().getCurrentTheme()) {
            case 1:
                background = getResources().getColor(R.color.theme_1_1);
                break;
            case 2:
                background = getResources().getColor(R.color.theme_2_1);
                break;
            case 3:
                background = getResources().getColor(R.color.theme_3_1);
                break;
            case 4:
                background = getResources().getColor(R.color.theme_4_1);
                break;
            case 5:
                background = getResources().getColor(R.color.theme_5_1);
                break;
            case 6:
                background = getResources().getColor(R.color.theme_6_1);
                break;
            case 7:
                background = getResources().getColor(R.color.theme_7_1);
                darkText = true;
                break;
            case 8:
                background = getResources().getColor(R.color.theme_8_1);
                darkBackground = true;
                break;
            case 9:
                background = getResources().getColor(R.color.theme_9_1);
                darkBackground = true;
                break;
            case 10:
                background = getResources().getColor(R.color.theme_10_1);
                darkBackground = true;
                break;
            case 11:
                background = getResources().getColor(R.color.theme_11_1);
                darkBackground = true;
                break;
            case 12:
                background = getResources().getColor(R.color.theme_12_1);
                darkBackground = true;
                break;
            case 13:
                background = getResources().getColor(R.color.theme_13_1);
                darkBackground = true;
                darkText = true;
                break;
        }

        // getSupportActionBar comes from the AppCompat base, and a null title would make the
        // SpannableString constructor throw.
        title = new SpannableString(getSupportActionBar().getTitle());

        if (darkBackground) {
            llMain.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            llMain.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The span covers the whole title. The settings icon is tinted in a try because
        // settingsItem is null before onCreateOptionsMenu has run.
        if (darkText) {
            title.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.black)),
                    0,
                    title.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            applyTextColor(getResources().getColor(R.color.black));

            try {
                settingsItem.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            } catch (Throwable e) {
                // ignore
            }
        } else {
            title.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.white)),
                    0,
                    title.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            applyTextColor(getResources().getColor(R.color.white));
            try {
                settingsItem.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (Throwable e) {
                // ignore
            }
        }

        // The bar keeps the uncolored title until this point, so the span takes effect only on
        // this set.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(background));

        // Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches make the same call, so every device from API 21 gets the bar color;
            // older devices skip the status bar.
            getWindow().setStatusBarColor(background);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(background);
        }
    }

    /**
     * Fills the three control caches and their descriptions, with "0" as the default. Values other
     * than "0", "1" and "2" leave the description's layout text.
     */
    private void loadControlDescriptions() {
        dockControlValue = prefs.getString(dockControlKey, "0");
        callControlValue = prefs.getString(ringControlKey, "0");
        chargerControlValue = prefs.getString(powerControlKey, "0");

        // Dock control description
        switch (dockControlValue) {
            case "0":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_0));
                break;
            case "1":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_1));
                break;
            case "2":
                tvDocControlDesc.setText(getResources().getString(R.string.doc_control_2));
                break;
        }

        // Call control description
        switch (callControlValue) {
            case "0":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_0));
                break;
            case "1":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_1));
                break;
            case "2":
                tvCallControlDesc.setText(getResources().getString(R.string.ring_control_2));
                break;
        }

        // Charger control description
        switch (chargerControlValue) {
            case "0":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_0));
                break;
            case "1":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_1));
                break;
            case "2":
                tvChargControlDesc.setText(getResources().getString(R.string.power_control_2));
                break;
        }
    }

    /**
     * Fills the screenAction cache and its description. The screenMode field that
     * checkBluetoothEnabled reads is loaded separately, in onCreate.
     */
    private void refreshState() {
        screenAction = prefs.getString(screenModeKey, "0");
        if (screenAction != null) {
            switch (screenAction) {
                case "0":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_0));
                    break;
                case "1":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_1));
                    break;
                case "2":
                    tvSettingsScreenActionDesc.setText(getResources().getString(R.string.settings_screen_action_2));
                    break;
            }
        }
    }
}
