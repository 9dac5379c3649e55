/*
 * Robolectric tests that drive MainActivity through its real views. Each test builds the activity
 * with setup(), clicks rows, checkboxes, dialog buttons or menu items, and then checks three
 * things: the default SharedPreferences, the widget state, and the next activity or service
 * started. setUp runs before each test: it turns the shadow Bluetooth adapter on, grants the
 * activity's own permission list, and stamps the install time as now. Paid-only behaviour is
 * reached through setPaid, and each test calls it before the clicks that must pass the pro check.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bluetooth.auto.connect.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProOnetimeActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One hour in milliseconds. Offer stages are reached by moving the install time back by
     * multiples of it; for example, 25 * HOUR is just past one day.
     */
    private static final long HOUR = 3600000L;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The same default preferences the activity reads and writes, so assertions see its saves
        // directly.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The adapter starts enabled for every test; a test that needs it off changes this before
        // building the activity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A spare MainActivity is created only to read its requiredPermissions, so the grant
        // always follows whatever list the activity declares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity().requiredPermissions);
        // installed now, as the first start records it: no offer is due yet
        App.getSettings().setAppInstalledTime(System.currentTimeMillis());
    }

    /**
     * Clicks and then drains the main looper, so posted handlers, dialog changes and preference
     * writes have run before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next activity started from this activity and returns its class name, or null when
     * the queue is empty. Each call consumes one entry, so successive calls see successive starts.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The flag is read at click time: the toggles test calls this midway on an activity that
     * already exists, and the pro rows then work.
     */
    private static void setPaid() {
        App.getSettings().setStartBuy(true);
    }

    @Test
    public void opensFromStoredSettingsThemedAndFollowsBluetooth() {
        // Values are committed before the activity is built, so they must be read while it is
        // being created. commit writes synchronously, unlike apply.
        prefs.edit().putBoolean("auto_device", true).putBoolean("debug_log", true).putString("screen_mode", "1")
                .putString("ring_control", "1").putString("dock_control", "2").putString("power_control", "1").commit();
        App.getSettings().setCurrentTheme(13);
        // The adapter is off before the build, so the later isEnabled check shows that screen mode
        // "1" turned it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

        // cbScreenOn is bound to the smart_connect key (see the toggles test), which is unset
        // here, so it stays unchecked even though screen_mode is "1".
        assertTrue(a.cbSetLastDevice.isChecked());
        assertTrue(a.cbDebug.isChecked());
        assertFalse(a.cbScreenOn.isChecked());
        // Each description shows the string for the stored option; for example, dock_control "2"
        // gives doc_control_2.
        assertEquals(a.getString(R.string.settings_screen_action_1), a.tvSettingsScreenActionDesc.getText().toString());
        assertEquals(a.getString(R.string.ring_control_1), a.tvCallControlDesc.getText().toString());
        assertEquals(a.getString(R.string.doc_control_2), a.tvDocControlDesc.getText().toString());
        assertEquals(a.getString(R.string.power_control_1), a.tvChargControlDesc.getText().toString());
        // theme 13: black background and black text
        assertEquals(Color.BLACK, ((ColorDrawable) a.llMain.getBackground()).getColor());
        assertEquals(Color.BLACK, a.tvGeneral.getCurrentTextColor());

        // screen mode "1" switched the adapter on; the rows follow the state broadcasts
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.VISIBLE, a.llConnect.getVisibility());
        // The broadcast goes through the real receiver path; the idle lets the activity's receiver
        // run before the rows are checked.
        a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.llDevices.isClickable());
        // While the adapter is off, rows are dimmed to 0.2 alpha and become unclickable; STATE_ON
        // restores 1.0 and clickability.
        assertEquals(0.2f, a.llConnect.getAlpha(), 0.001f);
        a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.llDevices.isClickable());
        assertEquals(1.0f, a.llConnect.getAlpha(), 0.001f);

        // theme 0 tints nothing, and theme 13's tint stays on the screen that was given it
        App.getSettings().setCurrentTheme(0);
        // The theme is applied when an activity is built, so a fresh activity is needed to observe
        // theme 0.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PixelFormat.OPAQUE, plain.llThemeOne.getBackground().getOpacity());
    }

    @Test
    public void togglesFlipTheirKeysAndProOnesAskUnpaidUsersToBuy() {
        // Built unpaid, so the pro rows further down must refuse.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays are parallel: index i pairs a row, its checkbox and its preference key,
        // for example llScreenOn, cbScreenOn and smart_connect.
        int[] rows = {R.id.llSetLastDevice, R.id.llBluetoothOn, R.id.llScreenOn, R.id.llDeviceConnected, R.id.llUsePriority,
                R.id.llProfileDevices, R.id.llPriorityConnection, R.id.llNotificationIcon, R.id.llDebug};
        CheckBox[] boxes = {a.cbSetLastDevice, a.cbBluetoothOn, a.cbScreenOn, a.cbDeviceConnected, a.cbPriority,
                a.cbProfileDivice, a.cbRetryPriority, a.cbNotificationIcon, a.cbDebug};
        String[] keys = {"auto_device", "bluetooth_on", "smart_connect", "device_connected", "use_bt_priority",
                "profile_devices", "priority_retry", "notification_icon", "debug_log"};
        // The row click turns a key on and a click on the box itself turns it off, so both entry
        // points are covered. Each getBoolean default is the opposite of the expected value, so a
        // missing key fails.
        for (int i = 0; i < rows.length; i++) {
            click(a.findViewById(rows[i]));
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertTrue(keys[i], boxes[i].isChecked());
            click(boxes[i]);
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
            assertFalse(keys[i], boxes[i].isChecked());
        }

        // Pro rows while unpaid: both the row and its box start ProOnetimeActivity.
        int[] proRows = {R.id.llControlOn, R.id.llDeviceDisconnected};
        CheckBox[] proBoxes = {a.cbControlOn, a.cbDeviceDisconnected};
        String[] proKeys = {"power_event", "device_disconnected"};
        for (int i = 0; i < proRows.length; i++) {
            click(a.findViewById(proRows[i]));
            assertEquals(ProOnetimeActivity.class.getName(), started(a));
            click(proBoxes[i]);
            assertEquals(ProOnetimeActivity.class.getName(), started(a));
            // contains() is false, so nothing at all is written, not even false, and the box stays
            // unchecked.
            assertFalse(proKeys[i], prefs.contains(proKeys[i]));
            assertFalse(proKeys[i], proBoxes[i].isChecked());
        }
        setPaid();
        for (int i = 0; i < proRows.length; i++) {
            click(a.findViewById(proRows[i]));
            assertTrue(proKeys[i], prefs.getBoolean(proKeys[i], false));
            assertTrue(proKeys[i], proBoxes[i].isChecked());
        }
        // None of the paid clicks queued a purchase screen.
        assertNull(started(a));
    }

    @Test
    public void dialogsSaveWhatIsChosenAndCancelSavesNothing() {
        // Paid before the build, so every dialog row below opens instead of asking to buy.
        setPaid();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel arrays: the row, the EditText inside its dialog, and the string key it saves
        // to.
        int[] rows = {R.id.llAutoBluetoothOff, R.id.llContinuousConnect, R.id.llDeviceTimeOut, R.id.llRetryAfter, R.id.llRetryCount};
        int[] edits = {R.id.etAutoBluetooth, R.id.etContinueConnecting, R.id.etDeviceTimeout, R.id.etRetryAfter, R.id.etRetryCount};
        String[] keys = {"bt_off_timeout", "connect_every", "all_devices_timeout", "reconnect_after", "bt_retry_count"};
        for (int i = 0; i < rows.length; i++) {
            // For each row, "7" is typed and confirmed with tvOk, then "9" is typed and dismissed
            // with tvCancel. The key must end as "7", which shows that cancel discards the typed
            // value.
            for (String typed : new String[]{"7", "9"}) {
                click(a.findViewById(rows[i]));
                // The latest dialog is the one the click just opened.
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((EditText) dialog.findViewById(edits[i])).setText(typed);
                click(dialog.findViewById(typed.equals("7") ? R.id.tvOk : R.id.tvCancel));
                assertFalse(dialog.isShowing());
            }
            assertEquals(keys[i], "7", prefs.getString(keys[i], null));
        }

        int[] radioRows = {R.id.llSettingsScreenAction, R.id.llDockControl, R.id.llChargerControl, R.id.llCallControl};
        String[] radioKeys = {"screen_mode", "dock_control", "power_control", "ring_control"};
        TextView[] descs = {a.tvSettingsScreenActionDesc, a.tvDocControlDesc, a.tvChargControlDesc, a.tvCallControlDesc};
        int[] shown = {R.string.settings_screen_action_2, R.string.doc_control_2, R.string.power_control_2, R.string.ring_control_2};
        for (int i = 0; i < radioRows.length; i++) {
            click(a.findViewById(radioRows[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Picking radio2 saves "2" immediately. The cancel that follows only closes the
            // dialog, and the description then shows the option-2 string.
            click(dialog.findViewById(R.id.radio2));
            assertEquals(radioKeys[i], "2", prefs.getString(radioKeys[i], null));
            click(dialog.findViewById(R.id.tvCancel));
            assertEquals(a.getString(shown[i]), descs[i].getText().toString());
        }
    }

    @Test
    public void connectDevicesProfilesTaskerAppsAndSound() {
        setPaid();
        // A package with this name is installed and its run-tasks permission granted, so the
        // llRunTaskerApp row can start its picker.
        PackageInfo tasker = new PackageInfo();
        tasker.packageName = "net.dinglisch.android.taskerm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tasker);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("net.dinglisch.android.tasker.PERMISSION_RUN_TASKS");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);

        // The connect row starts ServiceIntent carrying connectAction in actionExtra, not an
        // activity.
        click(a.llConnect);
        Intent service = sa.getNextStartedService();
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        assertEquals(ServiceIntent.connectAction, service.getStringExtra(ServiceIntent.actionExtra));

        click(a.llDevices);
        // Pops the request together with its request code; receiveResult then delivers the reply
        // to the activity's onActivityResult under that code.
        ShadowActivity.IntentForResult devices = sa.getNextStartedActivityForResult();
        assertEquals(DevicesActivity.class.getName(), devices.intent.getComponent().getClassName());
        assertEquals("1", devices.intent.getStringExtra(DevicesActivity.EXTRA_ENABLE_UNKNOWN));
        // The device string in the result is stored verbatim as devices_list.
        sa.receiveResult(devices.intent, Activity.RESULT_OK, new Intent().putExtra(DevicesActivity.EXTRA_DEVICES_RESULT_DATA, "AA:BB"));
        assertEquals("AA:BB", prefs.getString("devices_list", null));

        click(a.findViewById(R.id.llProfiles));
        AlertDialog profiles = ShadowAlertDialog.getLatestAlertDialog();
        // The index of value "1" is looked up in profiles_value, so array order does not matter.
        // The saved set must be {1, 2}, so "2" must already be checked when the dialog opens.
        String[] values = a.getResources().getStringArray(R.array.profiles_value);
        shadowOf(profiles).clickOnItem(Arrays.asList(values).indexOf("1"));
        // Cancelling the multi-choice dialog is what saves the list; the set comparison ignores
        // the order of the comma-joined values.
        profiles.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(Arrays.asList(prefs.getString("profiles_list", "").split(","))));

        click(a.findViewById(R.id.llRunTaskerApp));
        ShadowActivity.IntentForResult task = sa.getNextStartedActivityForResult();
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK_SELECT", task.intent.getAction());
        // The chosen task comes back as the result's data Uri and is stored as its string.
        sa.receiveResult(task.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("MyTask")));
        assertEquals("MyTask", prefs.getString("tasker_task", null));

        int[] appRows = {R.id.llRunApp, R.id.llRunDisconnectedApp};
        String[] appKeys = {"app_run", "app_disconnect_run"};
        for (int i = 0; i < appRows.length; i++) {
            click(a.findViewById(appRows[i]));
            ShadowActivity.IntentForResult chooser = sa.getNextStartedActivityForResult();
            assertEquals(AppChooser.class.getName(), chooser.intent.getComponent().getClassName());
            // Each row gets a distinct package name (app0, app1), so crossed keys would fail.
            sa.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("package_name", "com.example.app" + i));
            assertEquals("com.example.app" + i, prefs.getString(appKeys[i], null));
        }

        click(a.findViewById(R.id.llNotification));
        ShadowActivity.IntentForResult sound = sa.getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, sound.intent.getAction());
        // The picked ringtone Uri is stored as its string.
        sa.receiveResult(sound.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/1")));
        assertEquals("content://media/1", prefs.getString("audio_notification", null));
    }

    @Test
    public void menuOfferScheduleAndPauseRearmsTheRepeatAlarm() {
        User user = App.getSettings();
        // Twenty-five hours since install crosses the first stage, so the build starts
        // SaleActivity and counts one show.
        user.setAppInstalledTime(System.currentTimeMillis() - 25 * HOUR);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        assertEquals(SaleActivity.class.getName(), started(a));
        assertEquals(1, user.getOfferShowCount());

        shadowOf(a).clickMenuItem(R.id.action_pro);
        assertEquals(ProOnetimeActivity.class.getName(), started(a));
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(GreatSettingsActivity.class.getName(), started(a));

        // connect_every is read when the activity pauses. "60" arms an alarm about 60000 ms ahead,
        // and the 5000 ms delta absorbs the time between before and scheduling.
        prefs.edit().putString("connect_every", "60").commit();
        long before = System.currentTimeMillis();
        controller.pause();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(before + 60000, alarm.triggerAtTime, 5000);

        // the later stages at 48 hours and 7 days, then no more
        user.setAppInstalledTime(System.currentTimeMillis() - 49 * HOUR);
        // The offer check runs on resume as well as on create, so an install time 49 hours back
        // gives the second show.
        controller.resume();
        assertEquals(SaleActivity.class.getName(), started(a));
        assertEquals(2, user.getOfferShowCount());
        controller.pause();
        // Eight days is past the seven-day stage, which gives the third show.
        user.setAppInstalledTime(System.currentTimeMillis() - 8 * 24 * HOUR);
        controller.resume();
        assertEquals(SaleActivity.class.getName(), started(a));
        assertEquals(3, user.getOfferShowCount());
        // With all three stages shown, another pause and resume starts nothing.
        controller.pause().resume();
        assertNull(started(a));
    }
}
