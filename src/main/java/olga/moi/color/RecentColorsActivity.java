/*
 * Keeps up to twelve recently chosen colors in the default shared preferences, most recent first.
 * They are stored as one comma-separated string of decimal ints. saveRecentColor is the static
 * entry point that records a choice. The activity loads the same string and shows it as a grid of
 * swatches. It returns the tapped color as a result, or clears the history.
 */
package olga.moi.color;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.openintents.widget.ColorSwatchAdapter;

/**
 * Activity to show you some recent colors.
 */
public class RecentColorsActivity extends Activity {
	
    static final String PREFKEY_RECENT_COLORS = "PREFKEY_RECENT_COLORS";

    /**
     * An empty or cleared preference splits into no strings and gives an empty list. Each piece
     * parses as a signed int, so opaque colors are negative: 0xFF0000FF is stored as -16776961.
     */
    private static List<Integer> loadRecentColors(SharedPreferences preferences) {
        List<String> strings = Arrays.asList(TextUtils.split(preferences.getString(PREFKEY_RECENT_COLORS, ""), ","));
        List<Integer> recentColors = new ArrayList<Integer>(strings.size());
        for (String colorStr : strings) {
            recentColors.add(Integer.parseInt(colorStr));
        }
        return recentColors;
    }

    public static void saveRecentColor(SharedPreferences preferences, int selectedColor) {
        // keep only the most recent 12 colors
        Set<Integer> recentColors = new LinkedHashSet<Integer>();
        // Adding the new color before the stored ones puts it in front, and the set keeps only
        // that first copy. With "5,7,9" stored, choosing 7 gives "7,5,9".
        recentColors.add(selectedColor);
        recentColors.addAll(loadRecentColors(preferences));

        List<Integer> last12Colors = new ArrayList<>(recentColors);
        // Keeps the first twelve and drops the oldest; shorter lists pass through unchanged.
        last12Colors = last12Colors.subList(0, Math.min(recentColors.size(), 12));
        recentColors = new LinkedHashSet<>(last12Colors);
        
        String colorStr = TextUtils.join(",", recentColors);
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // load already sees the new string.
        preferences.edit().putString(PREFKEY_RECENT_COLORS, colorStr).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.background_semi_transparent);
        setContentView(R.layout.recentcolors);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        GridView recentColorsGridView = findViewById(android.R.id.list);

        List<Integer> recentColors = loadRecentColors(preferences);
        ColorSwatchAdapter adapter = new ColorSwatchAdapter(this, recentColors);
        recentColorsGridView.setAdapter(adapter);
        recentColorsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // When an item in the GridView is selected, return the chosen color
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorSwatchAdapter colorSwatchAdapter = (ColorSwatchAdapter) parent.getAdapter();
                int selectedColor = colorSwatchAdapter.getItem(position);

                Intent intent = new Intent();
                // The chosen color goes back under this extra key with RESULT_OK.
                intent.putExtra("org.openintents.extra.COLOR", selectedColor);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The placeholder text shows instead of the grid while the list is empty.
        recentColorsGridView.setEmptyView(findViewById(R.id.empty_gridview_text));

        findViewById(R.id.button_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear preference and close
                preferences.edit().putString(PREFKEY_RECENT_COLORS, "").apply();
                // Finishing without setResult leaves the default cancelled result, so the caller
                // receives no color.
                finish();
            }
        });
    }
}
