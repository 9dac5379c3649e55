/*
 * Drives the launch path end to end. It resolves the package's launcher intent, runs the splash
 * activity and advances the main looper's clock so the splash can hand over. It then builds the
 * next screen from the intent the splash recorded. Each step takes its input from the previous
 * step's recorded output, so a change in the splash's target or timing fails an assertion before
 * any row is printed.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (the Application, then the launcher activity, then the
 * screen it opens) and prints each row of the main screen: title, then summary.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherReachesTheMainScreen() {
        // The intent comes from the package manager's launcher entry, so the assertion below
        // checks the manifest's launcher, not just a class name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppOpenAdSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppOpenAdSplashActivity.class, launch).setup();
        // Eleven seconds of looper time lets any delayed handover posted by the splash run; plain
        // idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the recorded intent, so it gets whatever extras the splash put
        // on it.
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = main.getListView();
        assertTrue(list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are read through the activity's index accessor and cast to Preference; any
            // other row type throws ClassCastException.
            Preference row = (Preference) main.getListViewObjectByIndex(i);
            CharSequence summary = row.getSummary();
            // A null or empty summary prints the title alone, so a row shows as 'Title' rather
            // than 'Title | '.
            System.out.println(row.getTitle() + (summary == null || summary.length() == 0 ? "" : " | " + summary));
        }
    }
}
