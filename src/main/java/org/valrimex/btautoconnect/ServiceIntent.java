/*
 * Runs Bluetooth auto-connect work in the background. Each incoming intent carries an "action"
 * extra that sends it to one of three paths: a connect or disconnect pass over the configured
 * profiles, a reaction to one device's connect or disconnect event, or a pass driven by a Tasker
 * bundle. Work arrives either through the job queue or through onStartCommand, which spawns a
 * thread and handles intents one at a time on a static lock. handleIntent holds a wake lock and
 * reloads preferences into fields (prefs, persistSelection, showNotification) that every later
 * method reads. It counts in-flight intents in a static counter, so teardown and stopSelf happen
 * only after the last intent finishes.
 */
package org.valrimex.btautoconnect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import com.bluetooth.auto.connect.R;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceIntent extends JobIntentService {

    /**
     * Mutable box for the profile id. The anonymous Runnables can only capture final locals, so
     * each loop writes profileId here before calling run() synchronously.
     */
    class ProfileHolder {
        int profileId;
    }

    /**
     * Extra keys and action values read by handleIntent and written by callers such as
     * ShortcutActivity.
     */
    public static String actionExtra = "action";
    public static String connectAction = "connect";
    public static String setAction = "set";
    public static String valueExtra = "value";
    public static String connectedExtra = "connected";
    public static String taskerAction = "tasker";
    /**
     * Number of intents being handled right now; it is changed under a lock on the service
     * instance and checked after each intent.
     */
    public static int activeIntents = 0;
    /**
     * Static lock that makes the threads started by onStartCommand handle their intents one after
     * another.
     */
    private static Object intentLock = new Object();

    BluetoothAdapter adapter;
    SharedPreferences prefs;
    /**
     * The service itself, used both as the Context and as the lock guarding activeIntents.
     */
    Context context = this;
    /**
     * Reloaded from preferences on every intent, defaulting to true; when set, a confirmed
     * connection is saved as the last connected device.
     */
    boolean persistSelection;
    /**
     * Recomputed on every intent; runProfileActions reads it to decide whether to write per-device
     * progress into the notification.
     */
    boolean showNotification = false;

    @Override
    protected void onHandleWork(Intent intent) {
        // Runs on the JobIntentService worker thread and does not take intentLock, unlike the
        // onStartCommand path.
        handleIntent(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        org.valrimex.library.DebugClass.init(this, org.valrimex.library.DebugClass.DEFAULT_MODE);
        // Null on hardware without Bluetooth; onStartCommand checks this before doing any work.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Handling runs on a new thread so onStartCommand returns at once; without an adapter
        // there is nothing to do, so the service stops immediately.
        if (this.adapter != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (intentLock) {
                        handleIntent(intent);
                    }
                }
            }).start();
        }
        else {
            stopSelf();
        }

        // If the process is killed, the system does not restart the service.
        return Service.START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while connection passes sleep between devices
        // and retries.
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "org.example.btautoconnect.wakelock");
        boolean forceService = false;
        try {
            // The timeout releases the lock by itself after 120000 ms even if handling is still
            // running; the release in finally may then throw, which is caught.
            lock.acquire(120000); // 2 minutes

            try {
                synchronized (context) {
                    // The counter is raised before any work, so an intent that finishes
                    // concurrently sees this one as active and does not stop the service.
                    activeIntents++;
                }

                prefs = org.valrimex.library.PreferenceWrapper.getDefaultSharedPreferences(context);

                persistSelection = prefs.getBoolean(SettingsActivity.PREF_REMEMBER_DEVICE, true);

                // Enable logging if the "debug_log" exists in the shared preferences and is true
                org.valrimex.library.LogClass.isDebugLog = prefs.getBoolean("debug_log", false);

                // A notification is shown if either the preference or the update service asks for
                // it. Only when the preference alone asks does this intent start and later stop
                // its own foreground notification. For example, preference true and update service
                // false gives forceService true; if the update service is enabled, only the text
                // is updated.
                boolean updateServiceEnabled = UpdateService.isUpdateServiceEnabled(prefs);
                if (prefs.getBoolean(SettingsActivity.PREF_SHOW_NOTIFICATION, false) || updateServiceEnabled) {
                    showNotification = true;
                    forceService = !updateServiceEnabled;

                    if (forceService) {
                        UpdateService.startForegroundNotification(context, UpdateService.buildNotification(context));
                    }

                    UpdateService.updateNotification(context, getResources().getString(R.string.service_running));
                } else {
                    showNotification = false;
                }

                org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Intent: " + intent.toUri(0));

                // Missing extras or a missing action cause a NullPointerException here; the catch
                // below logs it and the counter is still lowered.
                Bundle extras = intent.getExtras();
                String action = extras.getString(actionExtra);

                if (action.equals(connectAction)) {
                    // The whole extras bundle is passed on, so an EXTRA_ACTION inside it can turn
                    // the pass into a disconnect.
                    connectProfiles(extras);
                }

                if (action.equals(setAction)) {
                    // The "connected" flag defaults to false when absent, so such an intent is
                    // handled as a disconnect.
                    onDeviceStateChanged((BluetoothDevice) extras.get(valueExtra), extras.getBoolean(connectedExtra));
                }

                if (action.equals(taskerAction)) {
                    // The value extra holds a nested bundle carrying its own settings.
                    handleTaskerExtras((Bundle) extras.get(valueExtra));
                }
            }
            catch (Exception ex) {
                org.valrimex.library.LogClass.d(getClass(), "", ex);
            }

            // This sits outside the inner catch, so it runs after failed work too; if acquire
            // threw, neither the increment nor the decrement happened.
            synchronized (context) {
                activeIntents--;
            }
        }
        finally {
            try {
                // Release can throw once the timeout has already freed the lock; that is caught so
                // the stop check below still runs.
                lock.release();
            }
            catch (Throwable re) {
                org.valrimex.library.LogClass.d(getClass(), "", re);
            }

            org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Intent done");
        }

        // Only the intent that brings the count to zero tears down; a negative count is reset to
        // zero.
        if (activeIntents <= 0) {
            activeIntents = 0;
            org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) Stopping service");

            ConnectionManager.closeAll();

            if (showNotification) {
                // The forceService of this invocation decides the teardown, matching whether this
                // invocation started the foreground notification.
                if (forceService) {
                    UpdateService.stopForegroundNotification(context, UpdateService.buildNotification(context));
                } else {
                    UpdateService.updateNotification(context, "");
                }
            }

            stopSelf();
        }
    }

    public static void enqueue(Context context, Intent intent) {
        // Every piece of work for this service uses job id 1.
        JobIntentService.enqueueWork(context, ServiceIntent.class, 1, intent);
    }

    /**
     * Parses value and falls back to parsing def. For example, ("abc", "5") gives 5 and (null,
     * "0") gives 0; if def does not parse either, the exception reaches the caller.
     */
    public static int parseIntOr(String value, String def) {
        try {
            return Integer.valueOf(value);
        }
        catch (Exception e) {
            return Integer.valueOf(def);
        }
    }

    public static void scheduleAlarm(Context context, int interval) {
        // Zero or a negative interval means no repeat.
        if (interval <= 0)
            return;

        Intent alarmIntent = new Intent(context, ReceiverClass.class);
        alarmIntent.setAction(ReceiverClass.ACTION_ALARM);
        // The request code is 0 and the data URI is fixed, so with FLAG_CANCEL_CURRENT each call
        // replaces the previously pending alarm instead of adding another.
        alarmIntent.setData(Uri.parse(ReceiverClass.ACTION_ALARM));
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar cal = Calendar.getInstance();
        // The interval is in seconds from now; for example, 300 sets an alarm five minutes ahead.
        cal.add(Calendar.SECOND, interval);

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // This is a one-shot, wall-clock alarm that wakes the device; repeats continue only as
        // long as each alarm leads to another connectProfiles call, which schedules the next one.
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
    }

    public static void broadcastQuery(Context context, BluetoothDevice device, String event) {
        // The event is saved before the query broadcast, so a plugin host that re-queries the
        // SettingsActivity condition can read it.
        new DeviceStateStore(context).save(device, event);
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY").putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", SettingsActivity.class.getName());
        context.sendBroadcast(intent);
    }

    private void handleTaskerExtras(Bundle extras) {
        try {
            // With the key absent, the default is true and the saved settings are used through
            // connectProfiles. Otherwise the bundle supplies its own device list and profile
            // string.
            if (extras.getBoolean(SettingsActivity.PREF_USE_SETTINGS, true)) {
                connectProfiles(extras);
            } else {
                DeviceList deviceList = new DeviceList();
                deviceList.parse(extras.getString(SettingsActivity.PREF_DEVICES), false, true, prefs);

                String action = extras.getString(SettingsActivity.EXTRA_ACTION);
                // Any action other than ACTION_DISCONNECT, including none at all, means connect.
                boolean disconnect = (action != null && action.equals(SettingsActivity.ACTION_DISCONNECT));

                runProfileActions(deviceList, extras.getString(SettingsActivity.PREF_PROFILES), disconnect);
            }
        } catch (Exception ex) {
            org.valrimex.library.LogClass.d(getClass(), "", ex);
        }
    }

    private void onDeviceStateChanged(final BluetoothDevice device, boolean connected) {
        final ProfileHolder holder = new ProfileHolder();

        // A null device is ignored entirely.
        if (device != null) {
            DeviceList deviceList = new DeviceList();
            deviceList.load(prefs.getString(SettingsActivity.PREF_DEVICES, null), true);

            DeviceEntry dev = deviceList.devices.get(device.getAddress());
            // A device missing from the saved list gets a temporary entry, used only to name it in
            // logs.
            if (dev == null) {
                dev = new DeviceEntry();
                dev.device = device;
            }

            if (connected) {
                org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) Device connected \"%1$s\"", dev.getName(context)));

                broadcastQuery(context, device, SettingsActivity.ACTION_CONNECT);

                final DeviceEntry fdev = dev;
                // For the profile in holder, polls the connected devices. If the list is empty, it
                // sleeps one second and asks once more. Trace: loop 0, empty, ++loop is 1 so it
                // sleeps and continues; empty again, ++loop is 2, so it logs 0 and breaks. The
                // loop also ends as soon as the adapter is off.
                Runnable checkConnected = new Runnable() {
                    @Override
                    public void run() {
                        int loop = 0;
                        DeviceConnector connector = new DeviceConnector(adapter, context, holder.profileId);

                        while (adapter.isEnabled()) {
                            List<BluetoothDevice> connecteds = connector.getConnectedDevices(new int[] {BluetoothProfile.STATE_CONNECTED});
                            if (connecteds.size() == 0) {
                                if (++loop < 2) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception ex) {
                                    }
                                    continue;
                                }
                            }

                            org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Connected devices: " + connecteds.size());

                            if (connecteds.size() > 0) {
                                BluetoothDevice connectedDevice = connecteds.get(0);
                                // The list is read a second time; the connect actions fire only if
                                // a device is still connected on that read.
                                connecteds = connector.getConnectedDevices(new int[] {BluetoothProfile.STATE_CONNECTED});
                                if (connecteds.size() > 0) {
                                    org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Device connected \"%1$s\"", fdev.getName(context)));

                                    if (persistSelection) {
                                        DeviceList deviceList = new DeviceList();
                                        deviceList.load(prefs.getString(SettingsActivity.PREF_DEVICES, null), true);
                                        // The first device in the list is recorded, and it may
                                        // differ from the device that raised this event.
                                        deviceList.setLastConnected(connectedDevice);
                                        SharedPreferences.Editor prefEditor = prefs.edit();
                                        prefEditor.putString(SettingsActivity.PREF_DEVICES, deviceList.serialize());
                                        prefEditor.commit();
                                    }

                                    // Fire Tasker event
                                    String event = prefs.getString(SettingsActivity.PREF_TASKER_TASK, null);
                                    if (event != null) {
                                        try {
                                            Intent intent = new TaskerIntent(event);
                                            context.sendBroadcast(intent);
                                        } catch (Exception ex) {
                                            org.valrimex.library.LogClass.d(getClass(), "", ex);
                                        }
                                    }

                                    //  Execute continue with action
                                    String connectApp = prefs.getString(SettingsActivity.PREF_CONNECT_APP, null);
                                    if (connectApp != null && connectApp.length() > 0) {
                                        try {
                                            Intent intent = null;
                                            // A value without "{" is first tried as a package name
                                            // to launch; if that yields no intent, or the value
                                            // contains "{", it is parsed as an intent URI.
                                            if (!connectApp.contains("{")) {
                                                intent = getPackageManager().getLaunchIntentForPackage(connectApp);
                                            }

                                            if (intent == null) {
                                                intent = Intent.parseUri(connectApp, 0);
                                            }

                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            org.valrimex.library.LogClass.d(getClass(), "", ex);
                                        }
                                    }

                                    // Play chosen tone
                                    String successSound = prefs.getString(SettingsActivity.PREF_CONNECT_SOUND, null);
                                    if (successSound != null) {
                                        try {
                                            Uri uri = Uri.parse(successSound);
                                            // getRingtone returns null when the URI cannot be
                                            // resolved, which is why the null check follows.
                                            Ringtone ringtone = RingtoneManager.getRingtone(ServiceIntent.this, uri);

                                            if (ringtone != null)
                                                ringtone.play();
                                        } catch (Exception ex) {
                                            org.valrimex.library.LogClass.d(getClass(), "", ex);
                                        }
                                    }
                                } else {
                                    org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Device not connected \"%1$s\"", fdev.getName(context)));
                                }
                            }

                            // End while
                            break;
                        }
                    }
                };

                ProfilesClass activeProfiles = new ProfilesClass();
                activeProfiles.setValue(prefs.getString(SettingsActivity.PREF_PROFILES, SettingsActivity.DEFAULT_PROFILES));

                // Profiles run one after another on this thread, and holder is set before each
                // run.
                for (String profile : activeProfiles.profiles.values()) {
                    holder.profileId = Integer.valueOf(profile);
                    checkConnected.run();
                }

                if (prefs.getBoolean(SettingsActivity.PREF_CONNECT_ON_CONNECT, false)) {
                    // Null extras make this a connect pass over the saved devices.
                    connectProfiles(null);
                }
            } else {
                org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) Device disconnected \"%1$s\"", dev.getName(context)));

                broadcastQuery(context, device, SettingsActivity.ACTION_DISCONNECT);

                // The disconnect app follows the same package-name-or-URI rule as the connect app.
                String disconnectApp = prefs.getString(SettingsActivity.PREF_DISCONNECT_APP, null);
                if (disconnectApp != null && disconnectApp.length() > 0) {
                    try {
                        Intent intent = null;
                        if (!disconnectApp.contains("{")) {
                            intent = getPackageManager().getLaunchIntentForPackage(disconnectApp);
                        }

                        if (intent == null) {
                            intent = Intent.parseUri(disconnectApp, 0);
                        }

                        startActivity(intent);
                    }
                    catch (Exception ex) {
                        org.valrimex.library.LogClass.d(getClass(), "", ex);
                    }
                }

                if (prefs.getBoolean(SettingsActivity.PREF_CONNECT_ON_DISCONNECT, false)) {
                    // This can bring up other configured devices after one disconnects.
                    connectProfiles(null);
                }
            }
        }
    }

    /**
     * Null extras mean connect. The saved device list drives the pass, and the repeat alarm is
     * rescheduled afterwards from the repeat-interval preference. For example, "60" gives an alarm
     * in 60 s, while a missing or invalid value gives 0 and no alarm.
     */
    private void connectProfiles(Bundle extras) {
        boolean disconnect = false;
        if (extras != null) {
            String action = extras.getString(SettingsActivity.EXTRA_ACTION);
            disconnect = (action != null && action.equals(SettingsActivity.ACTION_DISCONNECT));
        }

        DeviceList deviceList = new DeviceList();
        deviceList.load(prefs.getString(SettingsActivity.PREF_DEVICES, null), true);

        runProfileActions(deviceList, prefs.getString(SettingsActivity.PREF_PROFILES, SettingsActivity.DEFAULT_PROFILES), disconnect);

        int period = parseIntOr(prefs.getString(SettingsActivity.PREF_REPEAT_INTERVAL, "0"), "0");
        scheduleAlarm(context, period);
    }

    /**
     * Builds a runner that, for the profile in holder, picks target devices and then connects or
     * disconnects them in device-list order with delays and retries. The runner is executed once
     * for each profile collected at the end of the method.
     */
    private void runProfileActions(final DeviceList deviceList, String activeProfiles, final boolean disconnect) {
        // Every profile state, so the profile-devices-only option keeps any device the profile
        // reports, whatever its state.
        final int[] anyState = {BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING};

        // The preference is written into the static DeviceConnector.advancedConnect and a local
        // copy is kept, so a later change to the static after connect() can be detected.
        final boolean advancedConnect = DeviceConnector.advancedConnect = prefs.getBoolean(SettingsActivity.PREF_ADVANCED_CONNECT, true);

        // Preferences hold seconds, so "3" becomes 3000 ms.
        final int delayConnect = parseIntOr(prefs.getString(SettingsActivity.PREF_CONNECT_DELAY, SettingsActivity.DEFAULT_CONNECT_DELAY), SettingsActivity.DEFAULT_CONNECT_DELAY) * 1000;
        final int retryDelay = parseIntOr(prefs.getString(SettingsActivity.PREF_RETRY_DELAY, SettingsActivity.DEFAULT_RETRY_DELAY), SettingsActivity.DEFAULT_RETRY_DELAY) * 1000;
        // matchFirst only applies when connecting.
        final boolean matchFirst = !disconnect && prefs.getBoolean(SettingsActivity.PREF_MATCH_FIRST, false);
        final ProfileHolder holder = new ProfileHolder();
        // maxRetries counts extra passes, so "2" allows up to three passes.
        final int maxRetries = parseIntOr(prefs.getString(SettingsActivity.PREF_RETRIES, SettingsActivity.DEFAULT_RETRIES), SettingsActivity.DEFAULT_RETRIES);
        final ProfilesClass settingsProfiles = new ProfilesClass();
        settingsProfiles.setValue(activeProfiles);

        Runnable runnerConnect = new Runnable() {
            @Override
            public void run() {
                DeviceConnector connector = new DeviceConnector(adapter, context, holder.profileId);

                List<BluetoothDevice> allowedDevices = null;
                if (prefs.getBoolean(SettingsActivity.PREF_PROFILE_DEVICES_ONLY, false))
                    allowedDevices = connector.getConnectedDevices(anyState);

                // If the profile-only option is off or yields nothing, every bonded device is
                // allowed.
                if (allowedDevices == null || allowedDevices.size() == 0) {
                    allowedDevices = new ArrayList<>();

                    Iterator<BluetoothDevice> itr = adapter.getBondedDevices().iterator();
                    if (itr != null) {
                        while (itr.hasNext()) {
                            allowedDevices.add(itr.next());
                        }
                    }
                }

                // Keyed by address, so duplicate devices collapse into one entry.
                HashMap<String, BluetoothDevice> selectedDevices = new HashMap<>();

                for (int i = 0; i < allowedDevices.size(); i++) {
                    BluetoothDevice currentDevice = allowedDevices.get(i);
                    selectedDevices.put(currentDevice.getAddress(), currentDevice);
                }

                int selectedCount = 0;
                // Disabled entries are dropped. An entry with its own profile string must include
                // the current profile; an entry without one falls back to the settings profiles.
                // Allowed devices absent from deviceList stay in the map but are never tried or
                // counted, because both loops walk deviceList only.
                for (DeviceEntry dev : deviceList.devices.values()) {
                    String currentAddr = dev.device.getAddress();

                    // Skip devices that are not enabled in the list.
                    if (!dev.enabled)
                        selectedDevices.remove(currentAddr);

                    if (dev.profiles != null && dev.profiles.length() > 0) {
                        ProfilesClass profileEditor = new ProfilesClass();
                        profileEditor.setValue(dev.profiles);

                        if (!profileEditor.exists(holder.profileId))
                            selectedDevices.remove(currentAddr);
                    } else if (!settingsProfiles.exists(holder.profileId)) {
                        selectedDevices.remove(currentAddr);
                    }

                    if (selectedDevices.containsKey(currentAddr)) {
                        selectedCount++;
                    }
                }

                org.valrimex.library.LogClass.d(getClass().getName(), "(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Profile devices: " + allowedDevices.size() + ", Selected devices: " + selectedCount + ", Action: " + (disconnect ? "Disconnect" : "Connect"));

                // No selected device for this profile means nothing to do.
                if (selectedCount == 0)
                    return;

                int tryCount = 0;
                boolean isMatched = false;
                for (;;) {
                    int triedDevices = 0;
                    for (DeviceEntry dev : deviceList.devices.values()) {
                        String currentAddr = dev.device.getAddress();
                        if (!selectedDevices.containsKey(currentAddr))
                            continue;

                        // If Bluetooth is switched off mid-pass, this counts as matched, which
                        // skips the end-of-pass sleep and any retries.
                        if (!adapter.isEnabled()) {
                            isMatched = true;
                            break;
                        }

                        // Only devices after the first wait delayConnect before being tried, and
                        // only when connecting.
                        if (triedDevices > 0 && !disconnect) {
                            try {
                                Thread.sleep(delayConnect);
                            } catch (Exception e) {
                            }
                        }

                        List<BluetoothDevice> connecteds = connector.getConnectedDevices(new int[] {!disconnect ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED});
                        if (connecteds.size() > 0 && !disconnect) {
                            BluetoothDevice connectedDev = connecteds.get(0);

                            boolean proceed = false;
                            // With matchFirst, on the first device of the first pass, the pass
                            // stops only if that device is already the connected one; at any later
                            // point, any connection stops it. Example: list A, B with B connected
                            // tries A, then stops at B.
                            if (matchFirst) {
                                proceed = (triedDevices == 0 && tryCount == 0) ? dev.device.getAddress().matches(connectedDev.getAddress()) : true;
                            } else {
                                // Without matchFirst, the pass stops when the connected device is
                                // an enabled entry of the list.
                                DeviceEntry selDevice = deviceList.devices.get(connectedDev.getAddress());
                                proceed = (selDevice != null && selDevice.enabled);
                            }

                            if (proceed) {
                                org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Profile already matched, giving up (\"%1$s\")", dev.getName(context)));

                                isMatched = true;
                                break;
                            }
                        }

                        BluetoothDevice device = dev.device;
                        if (!disconnect) {
                            if (showNotification) {
                                UpdateService.updateNotification(context, String.format("(" + ProfileNames.get(holder.profileId) + ") Connecting \"%1$s\"...", dev.getName(context)));
                            }

                            org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Connecting device \"%1$s\"...", dev.getName(context)));

                            connector.connect(device);

                            // If connect() cleared the static flag, the preference is switched off
                            // and persisted, so later passes start without advanced mode.
                            if (advancedConnect && !DeviceConnector.advancedConnect) {
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                prefEditor.putBoolean(SettingsActivity.PREF_ADVANCED_CONNECT, false);
                                prefEditor.commit();
                            }
                        } else {
                            if (showNotification) {
                                UpdateService.updateNotification(context, String.format("(" + ProfileNames.get(holder.profileId) + ") Disconnecting \"%1$s\"...", dev.getName(context)));
                            }

                            org.valrimex.library.LogClass.d(getClass().getName(), String.format("(Bluetooth) {" + ProfileNames.get(holder.profileId) + "} Disconnecting device \"%1$s\"...", dev.getName(context)));

                            connector.disconnect(device);
                        }

                        triedDevices++;
                    }

                    // After a connect pass that found no match, it waits delayConnect before
                    // deciding on a retry.
                    if (!disconnect && !isMatched) {
                        try {
                            Thread.sleep(delayConnect);
                        } catch (Exception e) {
                        }
                    }

                    tryCount++;
                    // A retryDelay of 0 disables retries. Disconnecting always makes a
                    // single pass. The extra retry delay applies only when more than one device
                    // was tried.
                    if (isMatched || tryCount >= maxRetries + 1 || retryDelay == 0 || triedDevices == 0 || disconnect) {
                        break;
                    } else if (triedDevices > 1) {
                        try {
                            Thread.sleep(retryDelay);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        // The profiles run are the settings profiles plus the own profile strings of every enabled
        // device, merged into one object.
        ProfilesClass btProfiles = new ProfilesClass();
        btProfiles.setValue(activeProfiles);
        for (DeviceEntry dev : deviceList.devices.values()) {
            if (dev.enabled && dev.profiles != null && dev.profiles.length() > 0)
                btProfiles.setValue(dev.profiles, true);
        }

        for (String profile : btProfiles.profiles.values()) {
            holder.profileId = Integer.valueOf(profile);
            // Each profile runs synchronously on this thread, so the delays and retries of all
            // profiles add up inside the single wake-lock timeout.
            runnerConnect.run();
        }
    }
}
