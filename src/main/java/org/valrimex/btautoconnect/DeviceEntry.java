package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * One device of the saved list: the paired device, whether it is enabled, its own profile ids
 * ("1,2"; null or empty means the active profile list) and the name last seen for it.
 */
class DeviceEntry {
    BluetoothDevice device;
    boolean enabled = true;
    String profiles;
    String name;

    /**
     * The device's own name when it tells it, else the saved name, else its address.
     */
    String getName(Context context) {
        try {
            if (device.getName() != null)
                name = device.getName();
        } catch (SecurityException e) {
            // No Bluetooth permission: the saved name is used
        }
        return name != null ? name : device.getAddress();
    }
}
