/*
 * Drives GradientActivity under Robolectric with red and green as its two starting colors. The
 * tests touch its circles and sliders, then read back the circle colors, the top pixel of the
 * gradient background and the result intent left by the OK button. The activity controller is kept
 * so a test can recreate the activity partway through. The touch helpers build bare MotionEvents
 * and dispatch them straight to one view, so every coordinate is relative to that view.
 */
package olga.moi.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.widget.ColorCircle;
import org.openintents.widget.OnColorChangedListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes bitmap pixels really drawn, so gradientTop and the pixel asserts see
 * actual colors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientActivityTest {

	/** The hue straight below a circle's center: a quarter turn, halfway from purple to blue. */
	private static final int BELOW = 0xFF8000FF;

	/**
	 * Kept so a test can recreate the activity; afterwards the activity field must be reassigned,
	 * and the circle field still points into the old view tree.
	 */
	private ActivityController<GradientActivity> controller;
	private GradientActivity activity;
	private ColorCircle circle;

	@Before
	public void start() {
		// The gradient's top starts at the first color, red, which the first test checks; the
		// second color, green, is the one the second value slider blends toward.
		Intent intent = new Intent().putExtra("myColor", Color.RED).putExtra("myColor1", Color.GREEN);
		controller = Robolectric.buildActivity(GradientActivity.class, intent).setup();
		activity = controller.get();
		circle = activity.findViewById(R.id.gradcolorcircle);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all zero, and the event carries a single
		// pointer at (x, y).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Sends only ACTION_DOWN, which is enough for a slider or the ring to report a pick.
	 */
	private void touch(int id, float x, float y) {
		touch(activity.findViewById(id), MotionEvent.ACTION_DOWN, x, y);
	}

	private int gradientTop() {
		// The cast requires a bitmap background on llcgrad, and a plain color drawable here would
		// throw ClassCastException; pixel (0, 0) shows the gradient's first color.
		Bitmap bitmap = ((BitmapDrawable) activity.findViewById(R.id.llcgrad).getBackground()).getBitmap();
		return bitmap.getPixel(0, 0);
	}

	/**
	 * Requires the activity to finish with RESULT_OK before it hands back the result intent for
	 * the extra checks.
	 */
	private Intent ok() {
		activity.findViewById(R.id.btnGradOk).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void picksTwoColorsAndReturnsThemAsEffectFive() {
		assertEquals(Color.RED, gradientTop());
		// Two pixels above the bottom edge on the vertical center line lands on the ring straight
		// below the center.
		touch(R.id.gradcolorcircle, circle.getWidth() / 2, circle.getHeight() - 2);
		assertEquals(BELOW, circle.getColor());
		assertEquals(BELOW, gradientTop());

		// The value slider of the second set runs from white at its top to that set's color.
		View value = activity.findViewById(R.id.gradvalue1);
		touch(R.id.gradvalue1, 1, value.getHeight() / 2);
		// Halfway from white to green: red and blue fall from 0xFF to 0x80 while green stays at
		// 0xFF.
		int half = 0xFF80FF80;
		assertEquals(half, ((ColorCircle) activity.findViewById(R.id.gradcolorcircle1)).getColor());

		Intent data = ok();
		assertEquals(BELOW, data.getIntExtra("color", 0));
		assertEquals(half, data.getIntExtra("color1", 0));
		// Effect 5 is the value that MainActivityTest draws as a top-to-bottom gradient.
		assertEquals(5, data.getIntExtra("effect", 0));
	}

	@Test
	public void colorsSurviveRecreation() {
		touch(R.id.gradcolorcircle, circle.getWidth() / 2, circle.getHeight() - 2);
		// recreate tears down and rebuilds the activity through its saved state, so the new
		// instance must show BELOW without any new touch.
		activity = controller.recreate().get();
		assertEquals(BELOW, ((ColorCircle) activity.findViewById(R.id.gradcolorcircle)).getColor());
		assertEquals(BELOW, gradientTop());

		// A change to the second color keeps the restored first one.
		touch(R.id.gradvalue1, 1, -10);
		Intent data = ok();
		assertEquals(BELOW, data.getIntExtra("color", 0));
		assertEquals(Color.WHITE, data.getIntExtra("color1", 0));
	}

	@Test
	public void sliderTouchesPastItsEndsGiveTheEndColors() {
		View saturation = activity.findViewById(R.id.gradsaturation);
		// Above its top the saturation slider gives the set's unmixed red, and below its bottom it
		// gives black.
		touch(R.id.gradsaturation, 1, -5);
		assertEquals(Color.RED, circle.getColor());
		touch(R.id.gradsaturation, 1, saturation.getHeight() + 5);
		assertEquals(Color.BLACK, circle.getColor());
	}

	@Test
	public void ringPicksHuesAndOnlyACenterPressAndReleaseSelects() {
		// One-element arrays let the anonymous listener store values that the test reads
		// afterwards; zero stands for no call yet, because every color expected here is opaque.
		final int[] changed = new int[1];
		final int[] selected = new int[1];
		circle.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(View view, int color) {
				changed[0] = color;
			}

			@Override
			public void onColorSelected(View view, int color) {
				selected[0] = color;
			}
		});
		// The width is divided as an integer before it becomes a float, so the center is a whole
		// pixel.
		float center = circle.getWidth() / 2;
		// Straight above the center the angle is negative and wraps to 0.75, green to yellow.
		touch(circle, MotionEvent.ACTION_DOWN, center, 2);
		assertEquals(0xFF80FF00, changed[0]);
		touch(circle, MotionEvent.ACTION_UP, center, 2);
		// A press and release on the ring itself selects nothing.
		assertEquals(0, selected[0]);

		// A press in the center that leaves it selects nothing and picks no hue.
		touch(circle, MotionEvent.ACTION_DOWN, center, center);
		touch(circle, MotionEvent.ACTION_MOVE, center, 2);
		touch(circle, MotionEvent.ACTION_UP, center, 2);
		assertEquals(0, selected[0]);
		// The color is still the one picked at the top of the ring.
		assertEquals(0xFF80FF00, circle.getColor());

		touch(circle, MotionEvent.ACTION_DOWN, center, center);
		// A release one pixel off center still counts as inside the center, so the current color
		// is selected.
		touch(circle, MotionEvent.ACTION_UP, center + 1, center);
		assertEquals(0xFF80FF00, selected[0]);
	}
}
