/*
 * Runs off the UI thread to refresh ConnectionManager, import earlier devices into the store when
 * PREF_IMPORT_PREVIOUS is set, and copy the store's entries into the shared list. It then posts to
 * the UI thread to build the adapter over that list.
 */
package org.valrimex.btautoconnect;

import com.bluetooth.auto.connect.R;

import java.util.ArrayList;

class DevicesLoader implements Runnable {
	final DevicesActivity activity;
	final ArrayList devices;

	DevicesLoader(DevicesActivity activity, ArrayList devices) {
		this.activity = activity;
		this.devices = devices;
	}

	@Override
	public void run() {
		ConnectionManager.refresh(activity);
		// import previous required
		if (activity.prefs.getBoolean(SettingsActivity.PREF_IMPORT_PREVIOUS, false)) {
			activity.deviceStore.importFrom(activity.prefs, activity);
		}

		for (DeviceEntry de : activity.deviceStore.devices
				.values()) {
			devices.add(de);
		}

		// Adapter creation is posted because Android views may only be touched on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.adapter = activity.new DeviceAdapter(activity,
						R.layout.device_item, devices);
				activity.listView.setAdapter(activity.adapter);
			}
		});
	}
}
