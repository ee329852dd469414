/*
 * Starts MainActivity with different intents and checks its background: plain blue with no extras,
 * a gradient for effect 5, and a tinted tiled pattern for effects 0 to 4. It also checks what the
 * OK image button does. Each test builds its own activity through create, start and resume.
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
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * The first color is red and the second green; the effect value chooses how they are drawn.
	 */
	private static Intent effect(int effect) {
		return new Intent().putExtra("myColor", Color.RED).putExtra("myColor1", Color.GREEN)
				.putExtra("effect", effect);
	}

	/**
	 * Throws ClassCastException if the background is not a bitmap, as happens with the plain blue
	 * default.
	 */
	private static Bitmap background(Activity activity) {
		return ((BitmapDrawable) activity.findViewById(R.id.mainRelativeLayout).getBackground()).getBitmap();
	}

	@Test
	public void showsBlueConfirmsAndFinishesOnOk() {
		MainActivity activity = start(new Intent());
		View layout = activity.findViewById(R.id.mainRelativeLayout);
		assertEquals(Color.BLUE, ((ColorDrawable) layout.getBackground()).getColor());
		assertEquals(activity.getString(R.string.confirm_success_message),
				((TextView) activity.findViewById(R.id.textViewDone)).getText().toString());

		View ok = activity.findViewById(R.id.imageBtnOk);
		ok.performClick();
		// The click swaps in the pressed drawable before finishing, and the result code is
		// RESULT_CANCELED, the default when no result is set.
		assertEquals(R.drawable.buttondown, shadowOf(ok.getBackground()).getCreatedFromResId());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void effectFiveIsATopToBottomGradient() {
		Bitmap bitmap = background(start(effect(5)));
		int top = bitmap.getPixel(0, 0);
		int bottom = bitmap.getPixel(0, bitmap.getHeight() - 1);
		// The edge pixels are checked within a margin of 5 rather than exactly, because a drawn
		// gradient need not hit its end colors on the first and last rows.
		assertTrue(Color.red(top) > 250 && Color.green(top) < 5);
		assertTrue(Color.red(bottom) < 5 && Color.green(bottom) > 250);
	}

	@Test
	public void effectsZeroToFourTintTheirOwnPattern() {
		int[] centers = new int[5];
		for (int effect = 0; effect < 5; effect++) {
			Bitmap bitmap = background(start(effect(effect)));
			// White in the tile takes the chosen color, its grey shape a darker red.
			assertEquals(Color.RED, bitmap.getPixel(0, 0));
			centers[effect] = bitmap.getPixel(16, 16);
			assertEquals(0, Color.green(centers[effect]));
			// Pixel (48, 48) matches (16, 16), as it would for a 32-pixel square tile repeated
			// across the layout.
			assertEquals(centers[effect], bitmap.getPixel(16 + 32, 16 + 32));
			// Comparing each center with every earlier one shows that all five effects draw
			// different patterns.
			for (int other = 0; other < effect; other++) {
				assertTrue(centers[other] != centers[effect]);
			}
		}
	}
}
