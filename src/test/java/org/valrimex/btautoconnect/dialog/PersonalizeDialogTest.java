/*
 * Tests the personalised-ads consent dialog that TutorialActivity shows. Setup saves the user as
 * not personalised and sets the ad SDK's consent to 2. Each test can then tell whether accepting
 * wrote both the stored flag and an SDK consent of 1, or whether closing left both untouched. The
 * dialog is found by type among the activity's support fragments.
 */
package org.valrimex.btautoconnect.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cleversolutions.ads.android.CAS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.tutorial.TutorialActivity;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class PersonalizeDialogTest {

    private TutorialActivity activity;
    private PersonalizeDialog dialog;

    @Before
    public void show() {
        // The flag is saved, not just set, because stored() reads a fresh User from preferences.
        App.getCurrentUser().setPersonalizedAd(false);
        App.getCurrentUser().savePreferences();
        // Consent starts at 2, distinct from the 1 that accepting sets, so the close test can show
        // the value was left alone.
        CAS.getSettings().setUserConsent(2);
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The tutorial first starts the trial offer; consuming that intent keeps nextUrl from
        // reading it as a link.
        shadowOf(activity).getNextStartedActivity(); // the trial offer
        // get() throws NoSuchElementException if the tutorial did not add the dialog.
        dialog = (PersonalizeDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalizeDialog).findFirst().get();
    }

    @Test
    public void acceptSavesTheChoiceAndAppliesItToAds() {
        dialog.getBinding().btnAccept.performClick();
        // Idling lets the dismissal finish before isAdded is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(stored().isPersonalizedAd());
        assertEquals(1, CAS.getSettings().getUserConsent());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void linksOpenAndCloseSavesNothing() {
        // Each link is checked right after its click, because nextUrl consumes exactly one started
        // intent per call.
        dialog.getBinding().tvPrivacy.performClick();
        assertTrue(nextUrl().endsWith("PrivacyPolicy.php"));
        dialog.getBinding().tvTerms.performClick();
        assertTrue(nextUrl().endsWith("terms.php"));

        dialog.getBinding().ivClose.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertFalse(stored().isPersonalizedAd());
        assertEquals(2, CAS.getSettings().getUserConsent());
    }

    /**
     * Consumes the next started intent, requires it to be ACTION_VIEW and returns its data URI as
     * a string.
     */
    private String nextUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * A new User that loads preferences shows what was saved, not what the in-memory current user
     * holds.
     */
    private static User stored() {
        User user = new User();
        user.loadPreferences();
        return user;
    }
}
