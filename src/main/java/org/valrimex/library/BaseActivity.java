package org.valrimex.library;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the layout screens: checks Bluetooth once the subclass's onCreate has run, and holds
 * the default preferences the screens read and write.
 */
public class BaseActivity extends AppCompatActivity {

    /** Gives the preferences behind the screen, as a preference screen's manager does. */
    public class PreferenceHolder {
        public SharedPreferences getSharedPreferences() {
            return PreferenceWrapper.getDefaultSharedPreferences(BaseActivity.this);
        }
    }

    private final PreferenceHolder preferenceHolder = new PreferenceHolder();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        checkBluetoothEnabled();
    }

    /** Subclasses ask for or switch on Bluetooth here; the base does nothing. */
    public void checkBluetoothEnabled() {
    }

    public PreferenceHolder getPreferenceHolder() {
        return preferenceHolder;
    }
}
