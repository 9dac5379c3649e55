/*
 * Sorts each broadcast by its action and turns it into ServiceIntent work: a connect or disconnect
 * request, a device state update, or a repeat alarm re-armed at boot. The preferences decide which
 * events act and how: boolean switches for Bluetooth on and screen on, and "0"/"1"/"2" lists for
 * power, dock and phone that control() reads. The phone state is the only value this class writes
 * to the preferences, and it carries call start and end across broadcasts. When Bluetooth turns on
 * or a device disconnects, the bt_off_timeout alarm is armed, and it comes back to this receiver
 * as ACTION_BLUETOOTH_OFF.
 */
package org.valrimex.btautoconnect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.valrimex.library.LogClass;
import org.valrimex.library.PreferenceWrapper;

/**
 * Turns the repeat alarm, boot, Bluetooth and device broadcasts, and the screen, power, dock and
 * phone events that UpdateService forwards, into ServiceIntent work as the settings ask.
 */
public class ReceiverClass extends BroadcastReceiver {
    /**
     * The repeat alarm's action; each firing asks for a connect.
     */
    public static final String ACTION_ALARM = "org.valrimex.btautoconnect.ALARM";
    /** The bt_off_timeout alarm: Bluetooth goes off if no device is connected by then. */
    static final String ACTION_BLUETOOTH_OFF = "org.valrimex.btautoconnect.BLUETOOTH_OFF";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogClass.d(getClass().getName(), "(Bluetooth) Receiver: " + intent.toUri(0));
        SharedPreferences prefs = PreferenceWrapper.getDefaultSharedPreferences(context);
        // String.valueOf turns a null action into "null", which matches no case, so the switch
        // does nothing.
        String action = String.valueOf(intent.getAction());

        switch (action) {
            case ACTION_ALARM:
                connect(context, SettingsActivity.ACTION_CONNECT);
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                // Re-arms the repeat alarm from the saved interval, because alarms set before a
                // reboot do not survive it.
                ServiceIntent.scheduleAlarm(context, ServiceIntent.parseIntOr(prefs.getString(SettingsActivity.PREF_REPEAT_INTERVAL, "0"), "0"));
                UpdateService.startStopService(context, prefs);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The -1 default means a missing state extra is treated as not on; only the on
                // transition acts.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (prefs.getBoolean(SettingsActivity.PREFS_BLUETOOTH_ON, false))
                        connect(context, SettingsActivity.ACTION_CONNECT);
                    // The off timer is armed whenever Bluetooth comes on, even when the
                    // Bluetooth-on connect is disabled.
                    scheduleBluetoothOff(context, prefs);
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                // Both ACL actions share this branch; the flag, with the device, tells
                // ServiceIntent which direction the link went.
                boolean connected = action.equals(BluetoothDevice.ACTION_ACL_CONNECTED);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Intent work = new Intent(context, ServiceIntent.class);
                work.putExtra(ServiceIntent.actionExtra, ServiceIntent.setAction);
                work.putExtra(ServiceIntent.valueExtra, device);
                work.putExtra(ServiceIntent.connectedExtra, connected);
                ServiceIntent.enqueue(context, work);
                // A disconnect restarts the off countdown; a connect leaves any armed alarm in
                // place, and the alarm checks the profiles when it fires.
                if (!connected)
                    scheduleBluetoothOff(context, prefs);
                break;
            case ACTION_BLUETOOTH_OFF:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Only headset and A2DP are checked, so a device on another profile does not keep
                // Bluetooth on.
                if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED
                        && adapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_CONNECTED) {
                    LogClass.d(getClass().getName(), "(Bluetooth) No device connected, disabling Bluetooth");
                    adapter.disable();
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                if (prefs.getBoolean(SettingsActivity.PREFS_SMART_CONNECT, false))
                    connect(context, SettingsActivity.ACTION_CONNECT);
                break;
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
                // power_event alone connects on plugging in, as power_control "1" does
                String power = prefs.getString(SettingsActivity.PREFS_POWER_CONTROL, "0");
                // For example, power_control "0" with power_event on becomes "1": plugging in
                // connects and unplugging does nothing; "1" and "2" are left as they are.
                if (prefs.getBoolean(SettingsActivity.PREFS_POWER_EVENT, false) && power.equals("0"))
                    power = "1";
                control(context, power, action.equals(Intent.ACTION_POWER_CONNECTED));
                break;
            case Intent.ACTION_DOCK_EVENT:
                // Any dock state other than undocked counts as the event's start; a missing extra
                // defaults to undocked, which counts as its end.
                control(context, prefs.getString(SettingsActivity.PREFS_DOCK_CONTROL, "0"),
                        intent.getIntExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED) != Intent.EXTRA_DOCK_STATE_UNDOCKED);
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                // A call starts when the state leaves idle (ringing or off hook) and ends back in idle
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                boolean idle = TelephonyManager.EXTRA_STATE_IDLE.equals(state);
                boolean wasIdle = TelephonyManager.EXTRA_STATE_IDLE.equals(prefs.getString(SettingsActivity.PREFS_LAST_PHONE_STATE, TelephonyManager.EXTRA_STATE_IDLE));
                // commit writes synchronously, so the next phone broadcast reads this state; for
                // example, idle to ringing gives idle=false and wasIdle=true and starts the event,
                // while ringing to off hook changes nothing.
                prefs.edit().putString(SettingsActivity.PREFS_LAST_PHONE_STATE, state).commit();
                if (idle != wasIdle)
                    control(context, prefs.getString(SettingsActivity.PREFS_RING_CONTROL, "0"), !idle);
                break;
        }
    }

    /**
     * For the control lists: "1" connects when the event starts, "2" also disconnects when it ends,
     * "0" does nothing.
     */
    private static void control(Context context, String value, boolean start) {
        // With "1", start connects and end does nothing; with "2", start connects and end
        // disconnects; any other value only connects on start.
        if (start && !value.equals("0"))
            connect(context, SettingsActivity.ACTION_CONNECT);
        else if (!start && value.equals("2"))
            connect(context, SettingsActivity.ACTION_DISCONNECT);
    }

    /**
     * Every connect or disconnect goes through ServiceIntent's queue, with the method in
     * EXTRA_ACTION.
     */
    private static void connect(Context context, String method) {
        Intent work = new Intent(context, ServiceIntent.class);
        work.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);
        work.putExtra(SettingsActivity.EXTRA_ACTION, method);
        ServiceIntent.enqueue(context, work);
    }

    /**
     * Arms the bt_off_timeout alarm (seconds; "0" or unset arms none), replacing an earlier one.
     */
    private static void scheduleBluetoothOff(Context context, SharedPreferences prefs) {
        // Seconds; a value of zero or below returns without arming anything.
        int timeout = ServiceIntent.parseIntOr(prefs.getString(SettingsActivity.PREFS_BT_OFF_TIMEOUT, "0"), "0");
        if (timeout <= 0)
            return;

        Intent intent = new Intent(context, ReceiverClass.class).setAction(ACTION_BLUETOOTH_OFF);
        // Every call builds the same action and request code 0, so FLAG_CANCEL_CURRENT drops the
        // earlier alarm's PendingIntent and only the newest deadline stays.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; multiplying by 1000L does the math in long, so a large
        // timeout cannot overflow int.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeout * 1000L, pi);
    }
}
