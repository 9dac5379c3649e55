/*
 * Drives the app's connect service and its receivers under Robolectric, using two bonded devices,
 * a shadowed headset proxy and a shadowed job scheduler. Each test writes settings into the
 * default preferences and then either hands work straight to ServiceIntent.onHandleWork through
 * run, or sends a broadcast and collects the work that receivers queued through takeWork.
 * ShadowWorkScheduler records the queued work in a static list that setUp clears, so each test
 * starts with an empty queue. Outcomes are read back from the headset's connected devices, the
 * preferences, started activities and services, scheduled alarms and broadcast results.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.valrimex.library.Serializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectTest.ShadowWorkScheduler.class)
public class ConnectTest {

    /** Keeps the work that ServiceIntent.enqueue hands to the job scheduler. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class ShadowWorkScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instance itself. Every test shares this
         * list, so setUp clears it.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is recorded first and then passed on to the stock shadow, so the job is
            // still scheduled as it would be without this override.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    /**
     * Rebuilt by setUp before every test. a and b are the two bonded devices, and headset is the
     * proxy that run hands to the service.
     */
    Application app;
    SharedPreferences prefs;
    BluetoothAdapter adapter;
    BluetoothDevice a, b;
    BluetoothHeadset headset;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowWorkScheduler.work.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // profiles_list "1", with "0" for all_devices_timeout and reconnect_after, is the baseline
        // every test starts from. Each test adds only the keys it varies.
        prefs.edit().putString("profiles_list", "1").putString("all_devices_timeout", "0")
                .putString("reconnect_after", "0").commit();
        adapter = BluetoothAdapter.getDefaultAdapter();
        a = adapter.getRemoteDevice("00:11:22:33:44:01");
        b = adapter.getRemoteDevice("00:11:22:33:44:02");
        // Bonding both devices and enabling the adapter gives the service a paired list containing
        // a and b. Later tests read the adapter's enabled state back.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(a, b)));
        shadowOf(adapter).setEnabled(true);
        // A bare shadow instance that tests seed with addConnectedDevice and read through
        // getConnectedDevices.
        headset = Shadow.newInstanceOf(BluetoothHeadset.class);
    }

    /** A devices_list string: device, enabled, device, enabled, ... */
    static String list(Object... entries) {
        // Entries are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException. For
        // example, list(b, true, a, false) gives
        // [{"address":"00:11:22:33:44:02","enabled":true},{"address":"00:11:22:33:44:01","enabled":false}],
        // and no arguments gives [].
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < entries.length; i += 2)
            s.append(i > 0 ? "," : "").append("{\"address\":\"").append(((BluetoothDevice) entries[i]).getAddress())
                    .append("\",\"enabled\":").append(entries[i + 1]).append("}");
        return s.append("]").toString();
    }

    /**
     * The method goes into the tasker_method extra. A null method is stored as a null extra, so
     * getStringExtra returns null for it.
     */
    static Intent connect(String method) {
        return new Intent().putExtra("action", "connect").putExtra("tasker_method", method);
    }

    /**
     * The headset proxy is set again before each pass. A fresh ServiceIntent is then created and
     * given the work directly, skipping the job scheduler, so its effects show as soon as run
     * returns. The controller is returned so callers can inspect the service's foreground state.
     */
    ServiceController<ServiceIntent> run(Intent work) {
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        ServiceController<ServiceIntent> service = Robolectric.buildService(ServiceIntent.class).create();
        service.get().onHandleWork(work);
        return service;
    }

    List<Intent> takeWork() {
        // Idling the main looper first delivers pending broadcasts, so the work they queue is
        // already in the list. The copy is returned and the shared list cleared, so no work item
        // is collected twice.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> work = new ArrayList<>(ShadowWorkScheduler.work);
        ShadowWorkScheduler.work.clear();
        return work;
    }

    /**
     * Each queued item runs in its own fresh service. Work queued during these runs stays in the
     * list for a later takeWork.
     */
    void runWork() {
        for (Intent work : takeWork())
            run(work);
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
    }

    @Test
    public void connectTakesEnabledDevicesInListOrderAndDisconnectDropsThem() {
        prefs.edit().putString("devices_list", list(b, true, a, true)).commit();
        // Both devices are enabled and no method is given. The expected result is that only b,
        // which is first in the list, gets connected.
        run(connect(null));
        // b is first; once it is connected the profile counts as matched, so a is left alone
        assertEquals(Collections.singletonList(b), headset.getConnectedDevices());

        // b is now disabled. b keeps its connection from the pass above, and CONNECT adds a, so
        // both end up connected.
        prefs.edit().putString("devices_list", list(b, false, a, true)).commit();
        run(connect("CONNECT"));
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(headset.getConnectedDevices()));

        prefs.edit().putString("devices_list", list(b, true, a, true)).commit();
        // With both devices enabled again, DISCONNECT must leave the headset with no connected
        // devices.
        run(connect("DISCONNECT"));
        assertTrue(headset.getConnectedDevices().isEmpty());
    }

    @Test
    public void matchFirstConnectsTheFirstDeviceUnlessItIsTheConnectedOne() {
        // a is already connected even though it comes second in the list.
        shadowOf(headset).addConnectedDevice(a);
        prefs.edit().putString("devices_list", list(b, true, a, true)).commit();
        // Without priority_retry nothing changes: a stays the only connection and b is not added.
        run(connect(null));
        assertEquals(Collections.singletonList(a), headset.getConnectedDevices());

        // With priority_retry set, b, the first in the list, is expected to be connected although
        // a already is.
        prefs.edit().putBoolean("priority_retry", true).commit();
        run(connect(null));
        assertTrue(headset.getConnectedDevices().contains(b));
    }

    @Test
    public void emptyOrMalformedDevicesConnectNothing() {
        // Three inputs: an empty string, text that is not JSON, and an entry with an unusable
        // address and no enabled flag. None of them may connect anything.
        for (String devices : new String[]{"", "not a list", "[{\"address\":\"bad\"}]"}) {
            prefs.edit().putString("devices_list", devices).commit();
            run(connect(null));
            assertTrue(headset.getConnectedDevices().isEmpty());
        }
    }

    @Test
    public void deviceConnectedRunsTheConnectActions() {
        // app_run holds an intent URI with a custom action; the test expects an activity with that
        // action to be started. connect_every 60 is what lets the final assertion find a scheduled
        // alarm.
        prefs.edit().putString("devices_list", list(b, true, a, true)).putString("tasker_task", "Task")
                .putString("app_run", "#Intent;action=org.example.OPEN;launchFlags=0x10000000;end")
                .putBoolean("device_connected", true).putString("connect_every", "60").commit();
        shadowOf(headset).addConnectedDevice(a);
        // The ACL broadcast itself only queues work. Its first item is expected to carry the set
        // action, and run then handles it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
        List<Intent> work = takeWork();
        assertEquals("set", work.get(0).getStringExtra("action"));
        run(work.get(0));

        // a is remembered first, the task and the app run, and a connect pass re-arms the alarm
        assertTrue(prefs.getString("devices_list", "").startsWith("[{\"address\":\"" + a.getAddress()));
        boolean taskRun = false;
        // The task is found by its task_name extra among all broadcasts the app sent, whatever
        // their order.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            taskRun |= "Task".equals(sent.getStringExtra("task_name"));
        assertTrue(taskRun);
        assertEquals("org.example.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void deviceDisconnectedRunsItsAppAndReconnects() {
        // The list order is a then b. When b disconnects, the test expects the disconnect app to
        // start and a, first in the list, to be connected.
        prefs.edit().putString("devices_list", list(a, true, b, true))
                .putString("app_disconnect_run", "#Intent;action=org.example.CLOSE;launchFlags=0x10000000;end")
                .putBoolean("device_disconnected", true).commit();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, b));
        // runWork handles everything the disconnect broadcast queued, including any reconnect
        // work.
        runWork();
        assertEquals("org.example.CLOSE", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Collections.singletonList(a), headset.getConnectedDevices());
    }

    @Test
    public void repeatAlarmConnectsAndBootRearmsIt() {
        prefs.edit().putString("devices_list", list(a, true)).putString("connect_every", "60").commit();
        // The boot broadcast should re-arm the repeat alarm. The idle lets the receiver run before
        // the alarm is inspected.
        send(Intent.ACTION_BOOT_COMPLETED);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // With connect_every at 60, the trigger must be more than 55000 ms ahead. The 5-second
        // slack covers the time that passed since the alarm was set.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 55000);

        // Firing the alarm queues connect work. After it runs, a is connected and a next alarm
        // must be scheduled again.
        alarms.fireAlarm(alarm);
        runWork();
        assertEquals(Collections.singletonList(a), headset.getConnectedDevices());
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bluetoothOnConnectsOnlyWhenSet() {
        // An adapter-on broadcast with bluetooth_on unset must queue nothing. Once the setting is
        // stored, the same broadcast must queue a CONNECT.
        Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        app.sendBroadcast(on);
        assertTrue(takeWork().isEmpty());

        prefs.edit().putBoolean("bluetooth_on", true).commit();
        app.sendBroadcast(on);
        assertEquals("CONNECT", takeWork().get(0).getStringExtra("tasker_method"));
    }

    @Test
    public void bluetoothGoesOffAfterTheTimeoutWithNoDeviceConnected() {
        // bt_off_timeout 30 makes a disconnect arm an alarm. When that alarm fires, the adapter is
        // expected to stay on only while an A2DP connection remains.
        prefs.edit().putString("bt_off_timeout", "30").commit();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The connected case runs first while the adapter is still on from setUp. In the reverse
        // order the adapter would already be off, and the connected case would prove nothing.
        for (int connected : new int[]{BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED}) {
            shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, connected);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, a));
            shadowOf(Looper.getMainLooper()).idle();
            // This fires the alarm the disconnect armed. The following idle lets the work
            // triggered by the alarm run before the adapter state is checked.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(connected == BluetoothProfile.STATE_CONNECTED, adapter.isEnabled());
        }
    }

    @Test
    public void updateServiceForwardsEventsAsTheirSettingsSay() {
        // With these settings, startStopService is expected to start UpdateService. The expected
        // method list below shows which edge of each event these values forward.
        prefs.edit().putBoolean("smart_connect", true).putString("power_control", "2")
                .putString("dock_control", "1").putString("ring_control", "2").commit();
        UpdateService.startStopService(app, prefs);
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The service is created and started directly and must be in the foreground. The
        // broadcasts below are sent while it is running.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_POWER_CONNECTED);
        send(Intent.ACTION_POWER_DISCONNECTED);
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE})
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        // The methods are collected in queue order, so the assertion also checks the order in
        // which the events were forwarded.
        List<String> methods = new ArrayList<>();
        for (Intent work : takeWork())
            methods.add(work.getStringExtra("tasker_method"));
        // screen on, charger in, charger out, docked, (undocked: nothing with "1"), call starts, call ends
        assertEquals(Arrays.asList("CONNECT", "CONNECT", "DISCONNECT", "CONNECT", "CONNECT", "DISCONNECT"), methods);
        // The service is destroyed at the end so it does not outlive this test.
        service.destroy();
    }

    @Test
    public void statusNotificationWhileWorking() {
        // With notification_icon on, the connect pass is expected to put the service in the
        // foreground under UpdateService.NOTIFICATION_ID.
        prefs.edit().putBoolean("notification_icon", true).putString("devices_list", list(a, true)).commit();
        ServiceController<ServiceIntent> service = run(connect(null));
        // In the foreground while working, and out of it (notification removed) when done
        assertEquals(UpdateService.NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());
        // A true value means the service left the foreground and removed its notification once the
        // work had finished.
        assertTrue(shadowOf(service.get()).getNotificationShouldRemoved());
        // The service must also start UpdateService, passing the service_running string in
        // INTENT_NOTIFY.
        Intent status = shadowOf(app).getNextStartedService();
        assertEquals(app.getString(R.string.service_running), status.getStringExtra(UpdateService.INTENT_NOTIFY));
    }

    @Test
    public void pluginFiresItsOwnListAndAnswersTheCondition() {
        // The global list names only b, while the plug-in bundle names only a. With
        // shortcut_default false, connecting a shows that the bundle's own list was used.
        prefs.edit().putString("devices_list", list(b, true)).commit();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shortcut_default", false);
        bundle.putString("devices_list", list(a, true));
        bundle.putString("profiles_list", "1");
        bundle.putString("tasker_method", "CONNECT");
        app.sendBroadcast(new Intent(PluginReceiver.ACTION_FIRE_SETTING).putExtra(PluginReceiver.EXTRA_BUNDLE, bundle));
        runWork();
        assertEquals(Collections.singletonList(a), headset.getConnectedDevices());

        // Before a is recorded as connected, the condition query must answer unsatisfied.
        assertEquals((Integer) PluginReceiver.RESULT_CONDITION_UNSATISFIED, query(bundle));
        // A set work item with connected true records a as connected.
        run(new Intent().putExtra("action", "set").putExtra("value", a).putExtra("connected", true));
        assertEquals((Integer) PluginReceiver.RESULT_CONDITION_SATISFIED, query(bundle));
        // the event editor's bundle always says shortcut_default; its own list is still the one matched
        prefs.edit().putString("devices_list", list(a, true)).commit();
        bundle.putBoolean("shortcut_default", true);
        // In the bundle's list a is now disabled and b enabled. a, the only recorded connection,
        // therefore no longer matches, even though the global list names a.
        bundle.putString("devices_list", list(a, false, b, true));
        assertEquals((Integer) PluginReceiver.RESULT_CONDITION_UNSATISFIED, query(bundle));
        // A DISCONNECT condition is also unsatisfied while a is recorded as connected.
        bundle.putString("tasker_method", "DISCONNECT");
        assertEquals((Integer) PluginReceiver.RESULT_CONDITION_UNSATISFIED, query(bundle));
    }

    Integer query(Bundle bundle) {
        // The one-element array is a mutable holder that the anonymous receiver can write to. As
        // the ordered broadcast's final receiver, it reads the result code that PluginReceiver
        // set.
        final Integer[] result = new Integer[1];
        app.sendOrderedBroadcast(new Intent(PluginReceiver.ACTION_QUERY_CONDITION).putExtra(PluginReceiver.EXTRA_BUNDLE, bundle),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultCode();
                    }
                }, null, 0, null, null);
        // The ordered broadcast finishes only when the main looper idles, so result[0] is filled
        // before it is returned. It stays null if the final receiver never ran.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void shortcutRunsItsBundleOrTogglesBluetooth() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("shortcut_default", true);
        bundle.putString("tasker_method", "DISCONNECT");
        // The bundle travels as a JSON string made by Serializer.serializeBundle, under the extra
        // the shortcut activity reads.
        Intent shortcut = new Intent("org.valrimex.btautoconnect.SHORTCUT").setPackage(app.getPackageName())
                .putExtra("org.valrimex.bt.shortcut.extras", Serializer.serializeBundle(bundle));
        Robolectric.buildActivity(ShortcutActivity.class, shortcut).create();
        Intent started = shadowOf(app).getNextStartedService();
        // Without toggle_bluetooth, the activity starts the service with the connect action and
        // the method taken from the bundle.
        assertEquals("connect", started.getStringExtra("action"));
        assertEquals("DISCONNECT", started.getStringExtra("tasker_method"));

        // With toggle_bluetooth, each launch flips the adapter. The adapter enabled in setUp turns
        // off on the first launch and back on with the second.
        bundle.putBoolean("toggle_bluetooth", true);
        shortcut.putExtra("org.valrimex.bt.shortcut.extras", Serializer.serializeBundle(bundle));
        Robolectric.buildActivity(ShortcutActivity.class, shortcut).create();
        assertFalse(adapter.isEnabled());
        Robolectric.buildActivity(ShortcutActivity.class, shortcut).create();
        assertTrue(adapter.isEnabled());
        // getNextStartedService removes what it returns, so null means neither toggling launch
        // started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
