package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valrimex.library.LogClass;

/**
 * The device list stored under devices_list: a JSON array of {address, enabled, profiles, name},
 * in connect order. devices maps each address to its entry in that order.
 */
class DeviceList {
    IndexedHashMap<String, DeviceEntry> devices = new IndexedHashMap<String, DeviceEntry>();

    /**
     * Reads the entries of data; with pairedOnly, only those of devices still paired. Null gives
     * none; a malformed string gives the entries read before the fault.
     */
    void load(String data, boolean pairedOnly) {
        devices = new IndexedHashMap<String, DeviceEntry>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (data == null || adapter == null)
            return;

        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                DeviceEntry entry = new DeviceEntry();
                entry.device = adapter.getRemoteDevice(item.getString("address"));
                entry.enabled = item.optBoolean("enabled", true);
                entry.profiles = item.optString("profiles", null);
                entry.name = item.optString("name", null);
                if (!pairedOnly || adapter.getBondedDevices().contains(entry.device))
                    devices.put(entry.device.getAddress(), entry);
            }
        } catch (Exception e) {
            LogClass.d(DeviceList.class, "Bad devices list: " + data, e);
        }
    }

    /**
     * Loads data (the list saved in prefs when data is null), then adds the paired devices it
     * lacks, enabled as enableUnknown says.
     */
    void parse(String data, boolean enableUnknown, boolean pairedOnly, SharedPreferences prefs) {
        if (data == null && prefs != null)
            data = prefs.getString(SettingsActivity.PREF_DEVICES, null);
        load(data, pairedOnly);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (!devices.containsKey(device.getAddress())) {
                DeviceEntry entry = new DeviceEntry();
                entry.device = device;
                entry.enabled = enableUnknown;
                devices.put(device.getAddress(), entry);
            }
        }
    }

    /**
     * Takes over the entries of the list saved in prefs, each in its place here.
     */
    void importFrom(SharedPreferences prefs, Context context) {
        DeviceList previous = new DeviceList();
        previous.load(prefs.getString(SettingsActivity.PREF_DEVICES, null), true);
        devices.putAll(previous.devices);
    }

    /**
     * Moves the device's entry to the top, so it is connected first; a device not in the list is
     * not added.
     */
    void setLastConnected(BluetoothDevice device) {
        DeviceEntry entry = devices.remove(device.getAddress());
        if (entry != null) {
            IndexedHashMap<String, DeviceEntry> moved = new IndexedHashMap<String, DeviceEntry>();
            moved.put(device.getAddress(), entry);
            moved.putAll(devices);
            devices = moved;
        }
    }

    String serialize() {
        JSONArray array = new JSONArray();
        for (DeviceEntry entry : devices.values()) {
            try {
                array.put(new JSONObject()
                        .put("address", entry.device.getAddress())
                        .put("enabled", entry.enabled)
                        .put("profiles", entry.profiles)
                        .put("name", entry.getName(null)));
            } catch (JSONException e) {
                LogClass.d(DeviceList.class, "serialize", e);
            }
        }
        return array.toString();
    }
}
