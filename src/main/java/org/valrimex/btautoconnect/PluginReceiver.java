package org.valrimex.btautoconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The Locale/Tasker plug-in: FIRE_SETTING runs the bundle the editor (SettingsActivity) saved;
 * QUERY_CONDITION tells whether the last device event matches the bundle's action and devices.
 */
public class PluginReceiver extends BroadcastReceiver {
    static final String ACTION_FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    static final String ACTION_QUERY_CONDITION = "com.twofortyfouram.locale.intent.action.QUERY_CONDITION";
    static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    static final int RESULT_CONDITION_SATISFIED = 16;
    static final int RESULT_CONDITION_UNSATISFIED = 17;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        if (bundle == null)
            return;

        if (ACTION_FIRE_SETTING.equals(intent.getAction())) {
            Intent work = new Intent(context, ServiceIntent.class);
            work.putExtra(ServiceIntent.actionExtra, ServiceIntent.taskerAction);
            work.putExtra(ServiceIntent.valueExtra, bundle);
            ServiceIntent.enqueue(context, work);
        } else if (ACTION_QUERY_CONDITION.equals(intent.getAction())) {
            // Satisfied when the last event is the bundle's action, on an enabled device of the
            // event's own list (its editor has no main-settings checkbox); an empty list takes any device.
            DeviceStateStore state = new DeviceStateStore(context);
            DeviceList list = new DeviceList();
            list.load(bundle.getString(SettingsActivity.PREF_DEVICES), false);
            DeviceEntry entry = list.devices.get(state.getAddress());

            boolean satisfied = bundle.getString(SettingsActivity.EXTRA_ACTION, SettingsActivity.ACTION_CONNECT).equals(state.getEvent())
                    && (list.devices.isEmpty() || (entry != null && entry.enabled));
            setResultCode(satisfied ? RESULT_CONDITION_SATISFIED : RESULT_CONDITION_UNSATISFIED);
        }
    }
}
