/*
 * Robolectric tests for SettingsActivity, whose preferences appear as rows of a ListView. start
 * builds the activity from an Intent, idles the main looper, and empties the application's queues
 * of started activities and services, so later reads see only what the test's own clicks cause.
 * Helpers find a preference's row by object identity, tap it, long-press it to use its context
 * menu, read summaries, and press back. Replies from pickers are fed in with receiveResult. The
 * plugin-editor and shortcut modes are chosen by the start Intent's action and return their data
 * in the result Intent.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.pro.SaleActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * One day in milliseconds, used to age the install time past the 1-, 2- and 7-day offer
     * stages.
     */
    private static final long DAY = 86400000L;
    private Context app;
    private SharedPreferences prefs;
    /**
     * Application-level shadow whose queues of started, stopped and started-for-result intents
     * these tests read, including starts made by the activity.
     */
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private SettingsActivity start(Intent intent) {
        // The given Intent reaches the activity, so its action and extras decide which mode the
        // screen opens in.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The loops have empty bodies: each call pops one entry until the queue is empty. This
        // discards setup-time starts such as an enable request or a service start.
        idle();
        while (shadowApp.getNextStartedActivity() != null) ;
        while (shadowApp.getNextStartedService() != null) ;
        return activity;
    }

    private SettingsActivity start() {
        return start(new Intent(app, SettingsActivity.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks every adapter position and returns the one whose item is the same Preference object
     * (==) as findPreference(key). It fails the test if none matches.
     */
    private static int row(SettingsActivity activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (activity.getListViewObjectByIndex(i) == activity.findPreference(key)) return i;
        throw new AssertionError("no row " + key);
    }

    /** Taps the row of the preference, as the user does. */
    private static void click(SettingsActivity activity, String key) {
        // A null view and id 0 are enough: performItemClick goes through the list's item-click
        // listener, as a real tap would.
        activity.getListView().performItemClick(null, row(activity, key), 0);
        idle();
    }

    /** Long-presses the row and picks the context menu entry at index. */
    private static void contextMenu(SettingsActivity activity, String key, int index) {
        ListView list = activity.getListView();
        // setSelection scrolls the row into view before the long press, because only laid-out
        // children exist.
        int position = row(activity, key);
        list.setSelection(position);
        idle();
        // Children are indexed from the first visible position; for example, position 12 with
        // first visible 10 is child 2.
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        idle();
        // The long press opens the context menu as an AlertDialog, and its list item at index is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, 0);
        idle();
    }

    private Intent nextStarted() {
        return shadowApp.getNextStartedActivity();
    }

    /** The class of the next activity started by name, past system screens. */
    private String nextScreen() {
        Intent intent;
        // Skips intents without a component, such as an enable request. It returns the first
        // explicit start's class, or null once the queue is empty.
        do intent = nextStarted(); while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String summary(SettingsActivity activity, String key) {
        CharSequence summary = activity.findPreference(key).getSummary();
        // A missing summary stays null rather than becoming the text "null".
        return summary == null ? null : summary.toString();
    }

    private static void setPaid() {
        App.getSettings().setStartBuy(true);
    }

    @Test
    public void bluetoothOffIsAskedForOrTurnedOnByScreenMode() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        prefs.edit().putString("screen_mode", "0").commit();
        // Built directly rather than through start, so the setup-time starts remain in the queue
        // to be searched.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Intent intent;
        // Searches the queue for ACTION_REQUEST_ENABLE. With screen_mode "0" the user is asked,
        // and the adapter stays off.
        do intent = nextStarted(); while (intent != null && !BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction()));
        assertNotNull(intent);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // With screen_mode "1", the adapter is switched on directly instead.
        prefs.edit().putString("screen_mode", "1").commit();
        start();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void connectNowStartsTheConnectAction() {
        SettingsActivity activity = start();
        click(activity, "connectDevice");
        Intent service = shadowApp.getNextStartedService();
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        // The action extra is the plain string "connect".
        assertEquals("connect", service.getStringExtra(ServiceIntent.actionExtra));
    }

    @Test
    public void devicesListComesBackIntoThePreference() {
        prefs.edit().putString("devices_list", "old").putString("profiles_list", "1").commit();
        SettingsActivity activity = start();
        click(activity, "devices_list");
        Intent devices = nextStarted();
        assertEquals(DevicesActivity.class.getName(), devices.getComponent().getClassName());
        // The stored devices and profiles are passed to DevicesActivity as the EXTRA_DEVICES_DATA
        // and EXTRA_DEVICES_PROFILES extras.
        assertEquals("old", devices.getStringExtra(DevicesActivity.EXTRA_DEVICES_DATA));
        assertEquals("1", devices.getStringExtra(DevicesActivity.EXTRA_DEVICES_PROFILES));

        shadowOf(activity).receiveResult(devices, Activity.RESULT_OK,
                new Intent().putExtra(DevicesActivity.EXTRA_DEVICES_RESULT_DATA, "new"));
        assertEquals("new", prefs.getString("devices_list", null));
    }

    @Test
    public void profilesDialogStoresTheCheckedProfiles() {
        SettingsActivity activity = start();
        click(activity, "profiles_list");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // The dialog lists four profiles, and with no stored profiles_list, item 1 starts checked.
        // Clicking item 0 adds another, and cancelling saves the checked values as "1,2".
        assertEquals(4, list.getCount());
        assertTrue(list.isItemChecked(1));
        list.performItemClick(null, 0, 0);
        dialog.cancel();
        idle();
        assertEquals("1,2", prefs.getString("profiles_list", null));
    }

    @Test
    public void taskerTaskIsPickedAndCleared() {
        PackageInfo tasker = new PackageInfo();
        tasker.packageName = "net.dinglisch.android.taskerm";
        shadowOf(app.getPackageManager()).installPackage(tasker);
        shadowApp.grantPermissions("net.dinglisch.android.tasker.PERMISSION_RUN_TASKS");
        SettingsActivity activity = start();
        // With no stored task, the summary shows the tasker_desc string.
        assertEquals(app.getString(R.string.tasker_desc), summary(activity, "taskerItem"));

        click(activity, "taskerItem");
        Intent pick = nextStarted();
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK_SELECT", pick.getAction());
        // The data Uri "Drive" becomes both the stored tasker_task and the row's summary.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("Drive")));
        assertEquals("Drive", prefs.getString("tasker_task", null));
        assertEquals("Drive", summary(activity, "taskerItem"));

        // Context entry 0 removes the key and restores the default summary.
        contextMenu(activity, "taskerItem", 0);
        assertNull(prefs.getString("tasker_task", null));
        assertEquals(app.getString(R.string.tasker_desc), summary(activity, "taskerItem"));
    }

    @Test
    public void appOnConnectIsProOnlyThenChosenEditedAndCleared() {
        SettingsActivity activity = start();
        // While unpaid, the connect-app row opens ProActivity instead of the chooser.
        click(activity, "appItem");
        assertEquals(ProActivity.class.getName(), nextStarted().getComponent().getClassName());

        setPaid();
        click(activity, "appDisconnectItem");
        Intent choose = nextStarted();
        assertEquals(AppChooser.class.getName(), choose.getComponent().getClassName());
        // The real AppChooser is built from the Intent SettingsActivity sent. Its first row is
        // this app's own package, and the result Intent it sets is fed back by hand.
        AppChooser chooser = Robolectric.buildActivity(AppChooser.class, choose).setup().get();
        ListView apps = chooser.findViewById(R.id.listview);
        apps.performItemClick(null, 0, 0);
        Intent picked = shadowOf(chooser).getResultIntent();
        assertEquals(app.getPackageName(), picked.getStringExtra("package_name"));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, picked);
        assertEquals(app.getPackageName(), prefs.getString("app_disconnect_run", null));
        assertEquals(app.getPackageName(), summary(activity, "appDisconnectItem"));

        contextMenu(activity, "appDisconnectItem", 0);
        // Context entry 0 opens an edit dialog whose view is the EditText; the positive button
        // stores the typed package name.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("com.example.music");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("com.example.music", prefs.getString("app_disconnect_run", null));

        // Context entry 1 clears the stored package, and the summary returns to
        // run_disconnect_app_desc.
        contextMenu(activity, "appDisconnectItem", 1);
        assertNull(prefs.getString("app_disconnect_run", null));
        assertEquals(app.getString(R.string.run_disconnect_app_desc), summary(activity, "appDisconnectItem"));
    }

    @Test
    public void soundAndLinkRowsOpenTheirScreens() {
        SettingsActivity activity = start();
        click(activity, "audioItem");
        Intent picker = nextStarted();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), prefs.getString("audio_notification", null));

        click(activity, "btSettings");
        // Bluetooth settings open through the platform settings action. The FAQ and privacy rows
        // are checked only by the suffix of their URL, and feedback is a SENDTO whose subject
        // starts with the app name.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
        click(activity, "faq");
        assertTrue(nextStarted().getDataString().endsWith("/faq/"));
        click(activity, "privacy_policy");
        assertTrue(nextStarted().getDataString().endsWith("/PP.html"));
        click(activity, "sendFeedback");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(app.getString(R.string.app_name)));
    }

    @Test
    public void togglesAndListsAreSavedAndDriveTheEventService() {
        SettingsActivity activity = start();
        String update = UpdateService.class.getName();

        // Turning smart_connect on starts UpdateService and turning it off stops it; each dock or
        // power choice starts it again.
        click(activity, "smart_connect");
        assertTrue(prefs.getBoolean("smart_connect", false));
        assertEquals(update, shadowApp.getNextStartedService().getComponent().getClassName());
        click(activity, "smart_connect");
        assertFalse(prefs.getBoolean("smart_connect", true));
        assertEquals(update, shadowApp.getNextStoppedService().getComponent().getClassName());

        click(activity, "dock_control");
        // Picks entry 2. The saved value "2" and the summary control_list[2] show that values
        // follow entry indexes.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 0);
        idle();
        assertEquals("2", prefs.getString("dock_control", null));
        assertEquals(app.getResources().getStringArray(R.array.control_list)[2], summary(activity, "dock_control"));
        assertEquals(update, shadowApp.getNextStartedService().getComponent().getClassName());
        click(activity, "power_control");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
        idle();
        assertEquals(update, shadowApp.getNextStartedService().getComponent().getClassName());

        click(activity, "connect_every");
        enterNumber("300");
        assertEquals("300", prefs.getString("connect_every", null));
        assertEquals("300", summary(activity, "connect_every"));
        // The untouched bt_off_timeout keeps its fixed summary text rather than showing a value.
        assertEquals(app.getString(R.string.bt_off_timeout_summary), summary(activity, "bt_off_timeout"));
    }

    /**
     * Types into the platform's android.R.id.edit field of the latest dialog, confirms with the
     * positive button, and idles so the save and summary update have run.
     */
    private static void enterNumber(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void emptyRepeatIntervalIsKeptEmptyAndArmsNoAlarm() {
        // The controller is kept so the test can pause the activity later, which is when the
        // repeat alarm is armed.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        SettingsActivity activity = controller.get();
        click(activity, "connect_every");
        // An empty entry is stored as "" and shown as "", not replaced by a default.
        enterNumber("");
        assertEquals("", prefs.getString("connect_every", null));
        assertEquals("", summary(activity, "connect_every"));
        controller.pause();
        // With an empty interval, pausing arms no alarm at all.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void menuOpensPurchaseOrSettings() {
        SettingsActivity activity = start();
        // The menu's pro item opens ProActivity here, and the settings item opens
        // GreatSettingsActivity.
        shadowOf(activity).clickMenuItem(R.id.action_pro);
        assertEquals(ProActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(GreatSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void barAndBackgroundFollowTheUsersThemeAndMode() {
        // Theme 4 and mode 1 are set before the build, because the colours are read while the
        // activity is created.
        App.getCurrentUser().setCurrentTheme(4);
        App.getCurrentUser().setThemeMode(1);
        SettingsActivity activity = start();
        Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
        // The title is styled text; the last ForegroundColorSpan on it must carry black.
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(app.getColor(R.color.black), spans[spans.length - 1].getForegroundColor());
        View root = activity.findViewById(R.id.preferences_root);
        // Mode 1 paints the preferences root with the dark colour.
        assertEquals(app.getColor(R.color.dark), ((ColorDrawable) root.getBackground()).getColor());
        // the unpaid user's pro banner sits under the list, on the mode's colour
        View banner = (View) activity.findViewById(R.id.proBanner).getParent();
        assertEquals(app.getColor(R.color.dark), ((ColorDrawable) banner.getBackground()).getColor());
    }

    @Test
    public void offerShowsAfterOneDayTwoDaysAndAWeek() {
        // a fresh install: App.onCreate recorded the install time, so day 0 shows no sale
        long installed = App.getCurrentUser().getAppInstalledTime();
        // At age zero no stage is due, so no explicit screen is started.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertNull(nextScreen());
        // Each age is a stage plus one minute (1, 2 and 7 days). Every rebuild therefore crosses
        // the next stage, and the show count rises to 1, 2 and 3.
        long[] ages = {DAY + 60000, 2 * DAY + 60000, 7 * DAY + 60000};
        for (int shown = 0; shown < 3; shown++) {
            App.getCurrentUser().setAppInstalledTime(installed - ages[shown]);
            Robolectric.buildActivity(SettingsActivity.class).setup();
            assertEquals(SaleActivity.class.getName(), nextScreen());
            assertEquals(shown + 1, App.getCurrentUser().getOfferShowCount());
        }
        // with all three shown, no more
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertNull(nextScreen());
    }

    /**
     * Sends a full back press (key down, then key up), requires the activity to finish with
     * RESULT_OK, and returns its result Intent.
     */
    private static Intent pressBack(SettingsActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void pluginEditorsReturnTheirBundleAndBlurb() {
        // The settings a host passes in to be edited. Both edit actions must load them into the
        // tasker shared preferences and hand the same four values back on exit.
        Bundle old = new Bundle();
        old.putString("devices_list", "AA:BB");
        old.putString("profiles_list", "1");
        old.putString("tasker_method", "DISCONNECT");
        old.putBoolean("shortcut_default", false);
        for (String action : new String[]{"com.twofortyfouram.locale.intent.action.EDIT_SETTING",
                "net.dinglisch.android.tasker.ACTION_EDIT_EVENT"}) {
            // An explicit component plus the host's action and bundle extra opens the editor mode.
            SettingsActivity activity = start(new Intent(action)
                    .setComponent(new ComponentName(app, SettingsActivity.class))
                    .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", old));
            assertEquals("AA:BB", app.getSharedPreferences("tasker", 0).getString("devices_list", null));
            // In editor mode the devices row stays enabled for the loaded data.
            assertTrue(activity.findPreference("devices_list").isEnabled());
            Intent result = pressBack(activity);
            Bundle bundle = result.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            assertEquals("AA:BB", bundle.getString("devices_list"));
            assertEquals("1", bundle.getString("profiles_list"));
            assertEquals("DISCONNECT", bundle.getString("tasker_method"));
            assertFalse(bundle.getBoolean("shortcut_default"));
            // Along with the bundle, the result carries the fixed blurb "Data".
            assertEquals("Data", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        }
    }

    @Test
    public void createdShortcutRunsThroughShortcutActivity() {
        // Started with ACTION_CREATE_SHORTCUT, so back returns a shortcut instead of editor data.
        SettingsActivity activity = start(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(app, SettingsActivity.class)));
        click(activity, "shortcut_title");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Car");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Entry 1 of the tasker_method list is the method that later reaches the service as
        // "DISCONNECT".
        click(activity, "tasker_method");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 0);
        idle();

        Intent result = pressBack(activity);
        assertEquals("Car", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut Intent must resolve to ShortcutActivity in this package.
        assertEquals(ShortcutActivity.class.getName(),
                app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        // it finishes in onCreate, so the system goes no further with it
        Robolectric.buildActivity(ShortcutActivity.class, shortcut).create();
        // Creating ShortcutActivity alone is enough to start the connect service, with the chosen
        // method passed in EXTRA_ACTION.
        Intent service = shadowApp.getNextStartedService();
        assertEquals("connect", service.getStringExtra(ServiceIntent.actionExtra));
        assertEquals("DISCONNECT", service.getStringExtra(SettingsActivity.EXTRA_ACTION));
    }
}
