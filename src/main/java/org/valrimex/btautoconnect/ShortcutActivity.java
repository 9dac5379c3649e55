/*
 * Handles a home-screen shortcut without showing any UI. It decodes a serialized bundle from an
 * intent extra, then turns Bluetooth on if it is off, or off if it is on and the toggle option is
 * set. Otherwise it starts ServiceIntent with either a Tasker action carrying the bundle or a
 * connect action, and finishes right away.
 */
package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ShortcutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Shorcut: " + getIntent().toUri(0));

            String shortcut = getIntent().getStringExtra("org.valrimex.bt.shortcut.extras");
            Bundle extras = org.valrimex.library.Serializer.fromString(shortcut);

            // With no decodable bundle, toggling is off and the saved settings drive the service.
            boolean toggleBluetooth = (extras != null && extras.getBoolean(SettingsActivity.PREF_TOGGLE_BLUETOOTH, false));
            boolean startService = false;
            try {
                // Turn Bluetooth on or off; the service only runs when it is already on and stays on
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                if (adapter != null) {
                    if (!adapter.isEnabled()) {
                        org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Enabling Bluetooth");
                        // Turning Bluetooth on does not start the service in the same tap.
                        adapter.enable();
                    } else if (toggleBluetooth) {
                        org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Disabling Bluetooth");
                        adapter.disable();
                    } else {
                        startService = true;
                    }
                } else {
                    // Without an adapter the service is still started; ServiceIntent then stops
                    // itself because its own adapter is null.
                    startService = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                startService = true;
            }

            // Run service action
            if (startService) {
                Intent intent = new Intent(this, ServiceIntent.class);

                // When PREF_USE_SETTINGS is false, the whole bundle goes in as the Tasker value so
                // its own device and profile lists are used. Otherwise only EXTRA_ACTION is
                // copied, and handleIntent passes it on to connectProfiles.
                if (extras != null && !extras.getBoolean(SettingsActivity.PREF_USE_SETTINGS, true)) {
                    intent.putExtra(ServiceIntent.actionExtra, ServiceIntent.taskerAction);
                    intent.putExtra(ServiceIntent.valueExtra, extras);
                } else {
                    intent.putExtra(ServiceIntent.actionExtra, ServiceIntent.connectAction);

                    if (extras != null)
                        intent.putExtra(SettingsActivity.EXTRA_ACTION, extras.getString(SettingsActivity.EXTRA_ACTION));
                }

                // This reaches ServiceIntent through onStartCommand, not through the job queue.
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity finishes even when an exception was caught.
        finish();
    }
}
