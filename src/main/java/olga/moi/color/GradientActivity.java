/*
 * Lets the user pick two colors and shows a vertical gradient between them as the layout
 * background. Each color has a hue ring and two gradient sliders. onCreate reads the starting
 * colors from the launching intent and allocates a screen-sized bitmap. setupViews then wires all
 * six widgets to onColorChanged and paints the first gradient. Each widget change updates its
 * sibling widgets, reads both colors back from the circles and repaints. The OK button returns
 * both colors with effect 5, and the saved-state bundle carries the colors across recreation.
 */
package olga.moi.color;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.openintents.widget.ColorCircle;
import org.openintents.widget.ColorSlider;
import org.openintents.widget.OnColorChangedListener;

public class GradientActivity extends Activity implements OnColorChangedListener {
	
	/**
	 * The fill color of each circle holds the current choice; color1 and color2 are copied from
	 * these circles after every change.
	 */
	private ColorCircle hueCircle1, hueCircle2;
	private ColorSlider saturationSlider1, valueSlider1, saturationSlider2, valueSlider2;
	private Button okButton;
	private int screenWidth;
	private int screenHeight;
	private LinearLayout gradientLayout;
	private int color1, color2;
	/**
	 * Read from the intent, but set to 5 before it is returned.
	 */
	private int effect;
	/**
	 * Allocated once in onCreate and drawn into again by every drawGradient call.
	 */
	private Bitmap gradientBitmap;

	/**
	 * Needs color1, color2, gradientBitmap and gradientLayout set first, because it pushes the
	 * colors into the widgets and paints at once.
	 */
	private void setupViews() {
		hueCircle1 = findViewById(R.id.gradcolorcircle);
		hueCircle1.setOnColorChangedListener(this);	
		hueCircle1.setColor(color1);
       
		saturationSlider1 = findViewById(R.id.gradsaturation);
		saturationSlider1.setOnColorChangedListener(this);
		// This slider runs from the chosen color at the top to black at the bottom; the next one
		// runs from white down to the chosen color.
		saturationSlider1.setColors(color1, Color.BLACK);
         
		valueSlider1 = findViewById(R.id.gradvalue);
		valueSlider1.setOnColorChangedListener(this);
		valueSlider1.setColors(Color.WHITE, color1);
		
		hueCircle2 = findViewById(R.id.gradcolorcircle1);
		hueCircle2.setOnColorChangedListener(this);	
		hueCircle2.setColor(color2);
       
		saturationSlider2 = findViewById(R.id.gradsaturation1);
		saturationSlider2.setOnColorChangedListener(this);
		saturationSlider2.setColors(color2, Color.BLACK);
         
		valueSlider2 = findViewById(R.id.gradvalue1);
		valueSlider2.setOnColorChangedListener(this);
		valueSlider2.setColors(Color.WHITE, color2);
                       
		drawGradient();
	}
	
	private void drawGradient() {
	   // Only y varies, so color1 sits at the top edge, color2 at screenHeight, and every column
	   // is identical.
	   LinearGradient gradient = new LinearGradient(0, 0, 0, screenHeight, color1,  color2, Shader.TileMode.CLAMP);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(gradient);
		Canvas canvas = new Canvas(gradientBitmap);
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);  
		// Each call wraps the same bitmap in a new drawable and sets it as the background.
		gradientLayout.setBackground(new BitmapDrawable(getResources(), gradientBitmap));
	}

	/**
	 * Both pairs follow the same rules. A hue pick re-bases both sliders on the new color. A pick
	 * on the color-to-black slider becomes the circle's color and the base of the white slider. A
	 * pick on the white slider only sets the circle's color. setColor and setColors do not call
	 * back into this listener, so these updates cannot recurse.
	 */
	@Override
	public void onColorChanged(View view, int color) {
		if (view == hueCircle1) {
			valueSlider1.setColors(Color.WHITE, color);
			saturationSlider1.setColors(color, Color.BLACK);
		} 
		else if (view == saturationSlider1) {
			hueCircle1.setColor(color);
			valueSlider1.setColors(Color.WHITE, color);
		} 
		else if (view == valueSlider1) {
			hueCircle1.setColor(color);
		}
		else if (view == hueCircle2) {
			valueSlider2.setColors(Color.WHITE, color);			
			saturationSlider2.setColors(color, Color.BLACK);
		} 
		else if (view == saturationSlider2) {
			hueCircle2.setColor(color);
			valueSlider2.setColors(Color.WHITE, color);
		} 
		else if (view == valueSlider2) {
			hueCircle2.setColor(color);
		}
		// Reading the circles works for slider events too, because every branch that takes a new
		// color has already written it into its circle.
		color2 = hueCircle2.getColor();
		color1 = hueCircle1.getColor();
		drawGradient();
	}
	
	/**
	 * Releasing a touch on a circle's center lands here and does nothing, so only the OK button
	 * commits the colors.
	 */
	@Override
	public void onColorSelected(View view, int color)  {  }
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gradientpicker);
		//content view is set
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		color1 = getIntent().getIntExtra("myColor", Color.BLUE);
		color2 = getIntent().getIntExtra("myColor1", Color.BLUE);
		
		effect = getIntent().getIntExtra("effect", 6);
		
		// ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 screen needs about 8.3 MB here.
		gradientBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		
		gradientLayout = findViewById(R.id.llcgrad);
		
		okButton = findViewById(R.id.btnGradOk);
        
		View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {           	
            	// Perform action on clicks.          	
                int id = v.getId();
                if (id == R.id.btnGradOk){
                	// Effect 5 is the value MainActivity treats as a two-color gradient.
                	effect = 5;
                	okButton.setBackgroundResource(R.drawable.buttondown);
                	Intent data = new Intent();	                
	                // Results go back under "color" and "color1", not the "myColor" keys read at
	                // startup.
	                data.putExtra("color", color1);
	                data.putExtra("color1", color2);
	                data.putExtra("effect", effect);
	                setResult(Activity.RESULT_OK, data);
	                finish();
                }    	
            }
        };

	    okButton.setOnClickListener(ocl);
		
		setupViews();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore state members from savedInstanceState. This bundle has also
		// been passed to onCreate.
		color1 = savedInstanceState.getInt("color");
		// Android calls this after onCreate, so the widgets already exist when they are reset
		// here.
		color2 = savedInstanceState.getInt("color1");
		// The circles hold the colors that onColorChanged reads back, so they take the restored ones.
		setupViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys the restore step reads.
		outState.putInt("color", color1);
		outState.putInt("color1", color2);

	}
}
