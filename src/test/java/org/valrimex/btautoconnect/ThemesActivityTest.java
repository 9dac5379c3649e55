/*
 * Exercises the theme picker: the grid's size and cell width, the lock on a pro theme for an
 * unpaid user, then a free theme with dark mode. It checks both what is stored and how this screen
 * and others are painted. Stored values are read through a fresh User that loads preferences, so
 * the assertions prove persistence, not just the in-memory user. The locked click must come before
 * the free one, because it checks that the theme is still 0.
 */
package org.valrimex.btautoconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrimex.btautoconnect.app.App;
import org.valrimex.btautoconnect.pro.ProActivity;
import org.valrimex.btautoconnect.user.User;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

    /**
     * Reads a view's solid background colour; it throws ClassCastException if the background is
     * not a ColorDrawable, so a gradient or image background fails the test.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void pickThemeAndModeOrOpenPurchaseForLockedTheme() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemesActivity.class);
        ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.rvItems);
        assertEquals(16, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        // Each cell is a quarter of the screen width, four to a row; a 1080 px display gives 270
        // px cells, and integer division drops any remainder.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 4, cell.getLayoutParams().width);

        // A pro theme for an unpaid user: the purchase screen, the saved theme stays.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(ProActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This is checked on the live current user, so the locked click did not change the theme
        // even in memory.
        assertEquals(0, App.getCurrentUser().getCurrentTheme());

        // Position 1 is free. Clicking it applies theme 1, and dark mode is then switched on; both
        // must reach preferences, because a new User reads them below.
        cell.performClick();
        activity.findViewById(R.id.llDarkMode).performClick();
        User stored = new User();
        stored.loadPreferences();
        assertEquals(1, stored.getCurrentTheme());
        assertEquals(ThemesActivity.DARK_MODE, stored.getThemeMode());
        // Theme 1 is painted with R.color.theme_2_1 on the toolbar and status bar, while dark mode
        // paints the root with R.color.dark.
        int themeColor = ContextCompat.getColor(activity, R.color.theme_2_1);
        int dark = ContextCompat.getColor(activity, R.color.dark);
        assertEquals(themeColor, color(activity.findViewById(R.id.llToolbar)));
        assertEquals(themeColor, activity.getWindow().getStatusBarColor());
        assertEquals(dark, color(activity.findViewById(R.id.llRoot)));
        // Only the dark-mode marker shows; the light one is GONE, so it takes no space.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewDarkMode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewLightMode).getVisibility());

        // Screens created after the choice pick up the saved theme and mode: the settings screen's
        // status bar and root, and the main screen's preference root.
        GreatSettingsActivity settings = GreatSettingsActivityTest.start();
        assertEquals(themeColor, settings.getWindow().getStatusBarColor());
        assertEquals(dark, color(settings.findViewById(R.id.llRoot)));
        SettingsActivity main = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(dark, color(main.findViewById(R.id.preferences_root)));

        // Each cell tints its own background: the next screen's white light-mode row stays untinted.
        ThemesActivity again = Robolectric.buildActivity(ThemesActivity.class, intent).setup().get();
        // An opaque background means no translucent tint was applied to the light-mode row.
        assertEquals(PixelFormat.OPAQUE, again.findViewById(R.id.llLightMode).getBackground().getOpacity());
    }
}
