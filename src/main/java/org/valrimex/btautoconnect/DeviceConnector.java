package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.valrimex.library.LogClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects and disconnects devices on one profile through its proxy. The profile's connect,
 * disconnect and setPriority are hidden, so they are called by reflection.
 */
class DeviceConnector {
    /**
     * Advanced connect also raises the device's priority to auto-connect before connecting. It is
     * switched off for good once the system refuses that.
     */
    static boolean advancedConnect = true;
    private static final int PRIORITY_AUTO_CONNECT = 1000;

    private final BluetoothProfile proxy;

    DeviceConnector(BluetoothAdapter adapter, Context context, int profileId) {
        proxy = ConnectionManager.get(context, adapter, profileId);
    }

    /**
     * The profile's devices in one of the given states (BluetoothProfile.STATE_*); none without a
     * proxy.
     */
    List<BluetoothDevice> getConnectedDevices(int[] states) {
        if (proxy == null)
            return new ArrayList<BluetoothDevice>();
        return proxy.getDevicesMatchingConnectionStates(states);
    }

    void connect(BluetoothDevice device) {
        if (proxy == null)
            return;
        if (advancedConnect) {
            try {
                proxy.getClass().getMethod("setPriority", BluetoothDevice.class, int.class).invoke(proxy, device, PRIORITY_AUTO_CONNECT);
            } catch (Exception e) {
                LogClass.d(DeviceConnector.class, "Advanced connect refused", e);
                advancedConnect = false;
            }
        }
        call("connect", device);
    }

    void disconnect(BluetoothDevice device) {
        if (proxy != null)
            call("disconnect", device);
    }

    private void call(String method, BluetoothDevice device) {
        try {
            proxy.getClass().getMethod(method, BluetoothDevice.class).invoke(proxy, device);
        } catch (Exception e) {
            LogClass.d(DeviceConnector.class, method, e);
        }
    }
}
