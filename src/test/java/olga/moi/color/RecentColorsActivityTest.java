/*
 * Covers the recent-color history. The static saveRecentColor keeps a comma-separated list in
 * default shared preferences under PREFKEY_RECENT_COLORS. RecentColorsActivity shows that list as
 * a grid of swatches, returns the color that was tapped and can clear the list. The tests write
 * the history into preferences before starting the activity, so the activity must read that same
 * store.
 */
package olga.moi.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentColorsActivityTest {

    private SharedPreferences preferences;

    @Before
    public void preferences() {
        // Robolectric gives each test a fresh application, so this store starts empty in every
        // test.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static RecentColorsActivity start() {
        return Robolectric.buildActivity(RecentColorsActivity.class).setup().get();
    }

    /**
     * Returns null when nothing has been saved yet; after clear history it returns the empty
     * string instead.
     */
    private static String stored(SharedPreferences preferences) {
        return preferences.getString(RecentColorsActivity.PREFKEY_RECENT_COLORS, null);
    }

    @Test
    public void savingPutsTheColorFirstWithoutDuplicatesAndKeepsTwelve() {
        for (int color = 1; color <= 3; color++) {
            RecentColorsActivity.saveRecentColor(preferences, color);
        }
        // Saving 2 again moves it to the front rather than adding a second copy, so the list
        // becomes 2,3,1.
        RecentColorsActivity.saveRecentColor(preferences, 2);
        assertEquals("2,3,1", stored(preferences));
        for (int color = 4; color <= 14; color++) {
            RecentColorsActivity.saveRecentColor(preferences, color);
        }
        // Eleven more saves would make fourteen entries, so the two oldest, 3 and 1, fall off the
        // end and twelve remain.
        assertEquals("14,13,12,11,10,9,8,7,6,5,4,2", stored(preferences));
    }

    @Test
    public void showsTheColorsNewestFirstAndReturnsTheOneTapped() {
        RecentColorsActivity.saveRecentColor(preferences, 0xFFFF0000);
        // Blue is saved last and shown first, which puts red at position 1.
        RecentColorsActivity.saveRecentColor(preferences, 0xFF0000FF);
        RecentColorsActivity activity = start();
        GridView grid = activity.findViewById(android.R.id.list);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_gridview_text).getVisibility());
        View second = grid.getChildAt(1);
        int side = second.getWidth();
        // The cell must be laid out with a nonzero size and must be square.
        assertTrue(side > 0 && side == second.getHeight());
        Bitmap swatch = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        second.draw(new Canvas(swatch));
        assertEquals(0xFFFF0000, swatch.getPixel(side / 2, side / 2));

        // Position 1 and id 1 point at the red swatch, and the tapped color comes back under the
        // extra org.openintents.extra.COLOR.
        grid.performItemClick(second, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0xFFFF0000, shadowOf(activity).getResultIntent().getIntExtra("org.openintents.extra.COLOR", 0));
    }

    @Test
    public void clearHistoryEmptiesTheListAndCloses() {
        RecentColorsActivity.saveRecentColor(preferences, 0xFFFF0000);
        RecentColorsActivity activity = start();
        activity.findViewById(R.id.button_clear_history).performClick();
        // Clearing stores an empty string rather than removing the key.
        assertEquals("", stored(preferences));
        assertTrue(activity.isFinishing());

        // A fresh start reads the empty history, shows the empty-list text and hides the grid.
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_gridview_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(android.R.id.list).getVisibility());
    }
}
