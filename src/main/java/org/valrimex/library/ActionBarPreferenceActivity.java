package org.valrimex.library;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.valrimex.btautoconnect.R;

/**
 * A preference screen under an AppCompat action bar. The preferences live in a PreferenceFragment
 * inside {@link #root}, a FrameLayout that sits in a FrameLayout of its own.
 */
@SuppressWarnings("deprecation")
public class ActionBarPreferenceActivity extends AppCompatActivity {

    /** The FrameLayout that holds the preference list. */
    protected FrameLayout root;
    /** The XML shown last, -1 before any. */
    protected int lastRes = -1;

    private PreferenceFragment fragment;

    /** The fragment that shows the preference list. */
    public static class ListFragment extends PreferenceFragment {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        root = new FrameLayout(this);
        root.setId(R.id.preferences_root);
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(content);

        fragment = (PreferenceFragment) getFragmentManager().findFragmentById(R.id.preferences_root);
        if (fragment == null) {
            fragment = new ListFragment();
            getFragmentManager().beginTransaction().add(R.id.preferences_root, fragment).commit();
        }
        // The fragment's PreferenceManager exists only once the fragment is created.
        getFragmentManager().executePendingTransactions();
    }

    /** Shows the preferences of this XML in place of the current ones, then runs postProcess. */
    public void addPreferencesFromResource(int preferencesResId) {
        fragment.setPreferenceScreen(null);
        fragment.addPreferencesFromResource(preferencesResId);
        lastRes = preferencesResId;
        postProcess();
    }

    /** Called after each addPreferencesFromResource, to wire the preferences just shown. */
    public void postProcess() {
    }

    /** The file the preferences shown next read and write. */
    public void setSharedPreferencesName(String name) {
        fragment.getPreferenceManager().setSharedPreferencesName(name);
    }

    public Preference findPreference(CharSequence key) {
        return fragment.findPreference(key);
    }

    public PreferenceScreen getPreferenceScreen() {
        return fragment.getPreferenceScreen();
    }

    public ListView getListView() {
        return fragment.getView().findViewById(android.R.id.list);
    }

    /** The preference on this row of the list. */
    public Object getListViewObjectByIndex(int index) {
        return getListView().getItemAtPosition(index);
    }
}
