package org.openintents.widget;

import android.view.View;

/**
 * Told by ColorCircle and ColorSlider what their touches pick.
 */
public interface OnColorChangedListener {

    /**
     * A live change: a hue on the circle's ring, or a blend at a height on the slider.
     */
    void onColorChanged(View view, int color);

    /**
     * A press and release inside the circle's center, with its current color.
     */
    void onColorSelected(View view, int color);
}
