/*
 * An Android screen that lists devices from an intent-supplied store and returns the edited store
 * when it closes. The user can tick each device enabled, drag rows to reorder them and tap a row
 * to pick its profiles. onCreate wires the views, reads prefs and the enable-unknown extra, then
 * loadDevices parses the device data and starts DevicesLoader on a new thread, which later creates
 * adapter on the UI thread. Reorders and profile picks serialize the store right away, and finish
 * serializes it again into the result intent.
 */
package org.valrimex.btautoconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.R;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.library.TouchListView;

public class DevicesActivity extends AppCompatActivity {

	public static String EXTRA_DEVICES_PROFILES = "devices_profiles";
	public static String EXTRA_DEVICES_DATA = "devices_data";
	public static String EXTRA_DEVICES_RESULT_DATA = "devices_result_data";
	public static String EXTRA_ENABLE_UNKNOWN = "enable_unknown";
	TouchListView listView;
	DeviceList deviceStore;
	SharedPreferences prefs;
	private String defaultProfile;
	private FrameLayout bannerView;

	/**
	 * Moves the dragged row, then rebuilds the store's map in list order so positional lookups
	 * match what is shown; dropping row 0 onto 2 turns A,B,C into B,C,A. It uses adapter, which is
	 * assigned only after DevicesLoader finishes.
	 */
	private TouchListView.DropListener dropListener = new TouchListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			DeviceEntry de = adapter.devices.get(from);
			adapter.devices.remove(de);
			adapter.devices.add(to, de);
			IndexedHashMap<String, DeviceEntry> reordered = new IndexedHashMap<String, DeviceEntry>();
			for (int i = 0; i < adapter.devices.size(); i++) {
				de = adapter.devices.get(i);
				// Entries are keyed by device address, so two rows with one address collapse into
				// a single entry.
				reordered.put(de.device.getAddress(), de);
			}
			deviceStore.devices = reordered;
			deviceStore.serialize();
			adapter.notifyDataSetChanged();
		}
	};
	DeviceAdapter adapter;

	/**
	 * Returns a description of the device's profile, falling back to the
	 * default profile.
	 */
	private String describeProfiles(DeviceEntry device) {
		// Returns "" only when the device has no profile and defaultProfile is null; otherwise
		// ProfilesClass renders the display text.
		String profile = device.profiles;
		if (profile == null || profile.length() == 0) {
			profile = defaultProfile;
		}

		if (profile != null) {
			ProfilesClass pe = new ProfilesClass();
			pe.setValue(profile);
			return pe.getDisplayText(this);
		} else {
			return "";
		}
	}

	private void loadDevices(final boolean enableUnknown) {
		final ArrayList devices = new ArrayList();

		// Starts from the built-in default so the profile still has a value when the extra is
		// missing or reading it fails.
		defaultProfile = SettingsActivity.DEFAULT_PROFILES;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Any exception while reading extras or parsing is caught and dropped, so the screen
			// still goes on to load.
			try {
				defaultProfile = extras
						.getString(EXTRA_DEVICES_PROFILES, SettingsActivity.DEFAULT_PROFILES);
				deviceStore.parse(
						extras.getString(EXTRA_DEVICES_DATA, null),
						enableUnknown, true, prefs);
			} catch (Exception e) {
			}
		}

		// Loading continues off the UI thread; devices is filled there and becomes the adapter's
		// backing list.
		new Thread(new DevicesLoader(this, devices)).start();
	}

	@Override
	public void finish() {
		Intent resultIntent = new Intent();
		// The serialized store goes back to the caller as the result; enabled toggles reach the
		// caller only through this call.
		resultIntent.putExtra(EXTRA_DEVICES_RESULT_DATA, deviceStore.serialize());
		setResult(RESULT_OK, resultIntent);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On API 21 and later the window draws the system bar backgrounds; the flag is set before
		// super.onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devices);

		bannerView = findViewById(R.id.flBanner);

		deviceStore = new DeviceList();

		listView = findViewById(R.id.listview);

		listView.setDropListener(dropListener);
		initViews();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Positions past the map are ignored. get(position) assumes the map order matches the
				// list order.
				if (position < deviceStore.devices.size()) {
					final DeviceEntry device = deviceStore.devices
							.get(position);
					final ProfilesClass pe = new ProfilesClass();
					pe.selectProfiles(DevicesActivity.this, device.profiles,
							new Runnable() {
								@Override
								public void run() {
									device.profiles = pe.getValue();
									deviceStore.serialize();
									adapter.notifyDataSetChanged();
								}
							}
					);
				}
			}
		});

		// prefs must be set before loadDevices runs, because parse and DevicesLoader both read it.
		prefs = org.valrimex.library.PreferenceWrapper.getDefaultSharedPreferences(this);

		getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		boolean enableUnknown = true;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				// Without extras, unknown devices stay enabled; with extras, only the string "1"
				// enables them, so a missing key yields false.
				enableUnknown = "1".equals(extras.getString(
						EXTRA_ENABLE_UNKNOWN, null));
			} catch (Exception e) {
			}
		}

		loadDevices(enableUnknown);
	}

	private void initViews() {
	}

	// Handles the action bar's home button
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes all connections each time the screen stops being visible.
		ConnectionManager.closeAll();
	}

	class DeviceAdapter extends ArrayAdapter<DeviceEntry> {

		public List<DeviceEntry> devices;

		public DeviceAdapter(Context context, int textViewResourceId,
							 List<DeviceEntry> devices) {
			super(context, textViewResourceId, devices);
			this.devices = devices;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Reuses the recycled row when one is given and inflates device_item only for new
			// rows.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.device_item, null);
			}

			DeviceEntry device = getItem(position);

			if (device != null) {
				final TextView deviceName = v
						.findViewById(R.id.device);

				final TextView profiles = v
						.findViewById(R.id.profiles);

				ImageView grab = v.findViewById(R.id.grab);
				grab.setVisibility(View.VISIBLE);

				final CheckBox enabled = v.findViewById(R.id.enabled);
				final DeviceEntry entry = device;
				enabled.setVisibility(View.VISIBLE);
				enabled.setChecked(entry.enabled);
				enabled.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the entry in memory and re-syncs the box; the store is not
						// serialized here.
						entry.enabled = !entry.enabled;
						enabled.setChecked(entry.enabled);
					}
				});
				deviceName.setText(entry.getName(DevicesActivity.this));
				String printable = describeProfiles(entry);

				// The profile line is hidden when describeProfiles returns empty text.
				if (printable.length() > 0) {
					profiles.setVisibility(View.VISIBLE);
					profiles.setText(printable);
				} else
					profiles.setVisibility(View.GONE);
			}

			return v;
		}
	}
}
