package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last device event (ACTION_CONNECT or ACTION_DISCONNECT and the device's address), kept for
 * the plug-in's condition query.
 */
class DeviceStateStore {
    private final SharedPreferences prefs;

    DeviceStateStore(Context context) {
        prefs = context.getSharedPreferences("device_state", Context.MODE_PRIVATE);
    }

    void save(BluetoothDevice device, String event) {
        prefs.edit().putString("address", device.getAddress()).putString("event", event).commit();
    }

    String getAddress() {
        return prefs.getString("address", null);
    }

    String getEvent() {
        return prefs.getString("event", null);
    }
}
