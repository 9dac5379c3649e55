/*
 * Checks what App's start does to the database and the user. The themes table is seeded with
 * sixteen rows in id order, and each start increments the stored session count. The themes are
 * deleted before the second start, and the table stays empty, so seeding on a later start does not
 * depend on the table being empty.
 */
package org.valrimex.btautoconnect.app;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrimex.btautoconnect.database.entity.Theme;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSeedsThemesOnceAndCountsSessions() {
        List<Theme> themes = App.getDatabase().getThemeDao().getAll();
        assertEquals(16, themes.size());
        for (int i = 0; i < 16; i++)
            assertEquals(i, themes.get(i).getId());
        // Theme 0's first background colour and its text colour pin the seed data.
        assertEquals("#7916E9", themes.get(0).getBackgroundColors().get(0));
        assertEquals("#ffffff", themes.get(0).getTextColor());
        assertEquals(1, App.getCurrentUser().getSessionCount());

        // A second start (same stored data) counts a session and does not seed again.
        App.getDatabase().getThemeDao().deleteAll();
        App app = (App) RuntimeEnvironment.getApplication();
        // Calling onCreate on the running application reruns the start logic against the same
        // stored preferences and database.
        app.onCreate();
        assertEquals(0, App.getDatabase().getThemeDao().getAll().size());
        // The count goes from 1 to 2, so it is carried across starts rather than reset.
        assertEquals(2, App.getCurrentUser().getSessionCount());
    }
}
