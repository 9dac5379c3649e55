package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothProfile;

/**
 * Names of Bluetooth profile ids for the log and the status text.
 */
class ProfileNames {
    static String get(int profile) {
        switch (profile) {
            case BluetoothProfile.HEADSET:
                return "Headset";
            case BluetoothProfile.A2DP:
                return "A2DP";
            default:
                return "Profile " + profile;
        }
    }
}
