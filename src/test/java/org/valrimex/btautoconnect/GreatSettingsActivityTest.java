/*
 * Checks the settings screen: which rows show, what each row starts when clicked, the rate dialog,
 * the personalised-ad checkbox, the migration row and the review prompt. start builds a fresh
 * activity through setup on each call. click performs a row's click and pops the next activity
 * intent the app started, so each assertion sees the intent that click produced.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class GreatSettingsActivityTest {

    static GreatSettingsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreatSettingsActivity.class);
        return Robolectric.buildActivity(GreatSettingsActivity.class, intent).setup().get();
    }

    private static Intent click(GreatSettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so clicks never see one another's
        // intents. It returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyRowDoesItsJob() {
        GreatSettingsActivity activity = start();
        // For the default user llBecomePro is expected to be hidden, while every row in the list
        // below must show.
        assertEquals(View.GONE, activity.findViewById(R.id.llBecomePro).getVisibility());
        for (int id : new int[]{R.id.llThemes, R.id.llShare, R.id.llRateUs, R.id.llGuides,
                R.id.llFaq, R.id.llSupport, R.id.llSupportFb, R.id.llSite, R.id.llPolicy, R.id.llTermOfUse,
                R.id.llMigration, R.id.llPersonalizeAd})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());

        assertEquals(ThemesActivity.class.getName(), click(activity, R.id.llThemes).getComponent().getClassName());
        assertTrue(click(activity, R.id.llSite).getDataString().endsWith("/bluetooth_auto_connect/"));
        assertTrue(click(activity, R.id.llGuides).getDataString().endsWith("/bluetooth_auto_connect/"));
        assertTrue(click(activity, R.id.llFaq).getDataString().endsWith("/bluetooth_auto_connect/"));
        assertTrue(click(activity, R.id.llPolicy).getDataString().endsWith("/PrivacyPolicy.php"));
        assertTrue(click(activity, R.id.llTermOfUse).getDataString().endsWith("/terms.php"));
        // llSupport and llShare start a chooser, so the real intent is read from its EXTRA_INTENT.
        Intent mail = click(activity, R.id.llSupport).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        // llSupportFb is expected to target one fixed package by name.
        assertEquals("com.facebook.orca", click(activity, R.id.llSupportFb).getPackage());
        Intent share = click(activity, R.id.llShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        // With the other app not installed, llMigration only has to start some activity.
        assertNotNull(click(activity, R.id.llMigration));

        // The rate dialog is added through a fragment transaction that runs when the main looper
        // idles, so the lookup by the tag About comes after idle().
        activity.findViewById(R.id.llRateUs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("About") instanceof RateDialog);

        CheckBox personalize = activity.findViewById(R.id.cbPersonalize);
        // The box starts ticked. One click must store the opposite value, which a freshly loaded
        // User reads back.
        assertTrue(personalize.isChecked());
        personalize.performClick();
        User stored = new User();
        stored.loadPreferences();
        assertFalse(stored.isPersonalizedAd());

        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void migrationRowHidesWhenTheAppIsInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.bluetooth.device.usb.drivers";
        // Installing a package under that name must hide the migration row when the screen is next
        // built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        GreatSettingsActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.llMigration).getVisibility());
    }

    @Test
    public void reviewIsRequestedFromTheTenthSessionUntilRated() {
        start();
        // App.getCurrentUser() is shared across start calls. The first launch must not mark the
        // app as rated.
        assertFalse(App.getCurrentUser().isAlreadyRate());

        App.getCurrentUser().setSessionCount(10);
        start();
        // With the session count at 10, the next launch is expected to request a review and set
        // isAlreadyRate. The idle lets that work on the main looper finish first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getCurrentUser().isAlreadyRate());
    }
}
