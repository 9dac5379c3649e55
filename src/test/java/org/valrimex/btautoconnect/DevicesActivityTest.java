/*
 * Runs DevicesActivity with one stored device and two bonded ones, then works its list the way a
 * user would: dragging a row by its handle, unticking a row's enabled box, choosing a profile from
 * a row's dialog and leaving through the home button. The JSON the activity returns is then
 * checked for the new order, the enabled flags and the chosen profile.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valrimex.library.TouchListView;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DevicesActivityTest {

    @Test
    public void reorderDisableSetProfilesAndReturnTheList() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice a = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice b = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(a, b)));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, Shadow.newInstanceOf(BluetoothHeadset.class));
        // The stored entry names only a, with the name Car. b is bonded but not stored, and the
        // test expects it to be listed after a.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesActivity.class)
                .putExtra(DevicesActivity.EXTRA_DEVICES_DATA, "[{\"address\":\"" + a.getAddress() + "\",\"name\":\"Car\"}]")
                .putExtra(DevicesActivity.EXTRA_DEVICES_PROFILES, "2")
                .putExtra(DevicesActivity.EXTRA_ENABLE_UNKNOWN, "1");
        ActivityController<DevicesActivity> controller = Robolectric.buildActivity(DevicesActivity.class, intent).setup();
        DevicesActivity activity = controller.get();
        // The list adapter appears asynchronously. The loop polls for up to about two seconds (200
        // tries of 10 ms), idling the main looper on each try so queued results are delivered.
        for (int i = 0; i < 200 && activity.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TouchListView list = activity.listView;
        // The stored device first, then the paired one it lacked
        assertEquals("Car", ((TextView) list.getChildAt(0).findViewById(R.id.device)).getText().toString());
        assertEquals(2, list.getChildCount());

        // Drag the first row by its handle onto the second
        View first = list.getChildAt(0), grab = first.findViewById(R.id.grab);
        // x, y is the centre of the handle in list coordinates: the row's top plus the handle's
        // top within the row. TouchListView's hit test subtracts the row offset back out.
        float x = grab.getLeft() + grab.getWidth() / 2f, y = first.getTop() + grab.getTop() + grab.getHeight() / 2f;
        // to is the middle of the second row. The UP event lands on position 1, so the listener
        // receives drop(0, 1).
        float to = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // After the drop, b is row 0 and a is row 1. This click unticks b's enabled box.
        list.getChildAt(0).findViewById(R.id.enabled).performClick();
        // Clicking row 1, which is a, opens the profile dialog. Choosing item 0 and cancelling
        // must label a's row Headset (calls).
        shadowOf(list).performItemClick(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Headset (calls)", ((TextView) list.getChildAt(1).findViewById(R.id.profiles)).getText().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // The returned list is b then a. b is disabled, and a stays enabled with profiles "1" from
        // the dialog choice.
        JSONArray saved = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra(DevicesActivity.EXTRA_DEVICES_RESULT_DATA));
        JSONObject second = saved.getJSONObject(1);
        assertEquals(b.getAddress(), saved.getJSONObject(0).getString("address"));
        assertFalse(saved.getJSONObject(0).getBoolean("enabled"));
        assertEquals(a.getAddress(), second.getString("address"));
        assertTrue(second.getBoolean("enabled"));
        assertEquals("1", second.getString("profiles"));
        controller.pause().stop();
    }
}
