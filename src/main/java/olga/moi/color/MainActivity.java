/*
 * Shows a confirmation screen whose background reflects the choice passed in the intent. Effect 5
 * gives a two-color vertical gradient, effect 6 a plain color, and any other effect a tiled
 * pattern tinted with the color. onCreate reads the screen size and extras, allocates a
 * screen-sized bitmap and takes one of the three paths. The OK button only closes the screen.
 */
package olga.moi.color;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends Activity  {
	
	private RelativeLayout mainLayout;
	private Button okButton;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Five tiled images indexed directly by effect, so the pattern path expects effect from 0 to
	 * 4.
	 */
	private int[] patternIds;
	
	private int color;
	/**
	 * Overwritten in onCreate from the intent, which also defaults to 6.
	 */
	private int effect = 6;
	private Bitmap bitmap;
	
	private void drawGradient(int color1, int color2) {
		LinearGradient gradient = new LinearGradient(0, 0, 0, screenHeight, color1,  color2, Shader.TileMode.CLAMP);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(gradient);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);  
		mainLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
	}
	
	private void drawPattern(){	
			
		// The image is decoded again on every call; effect 2, for example, selects the pyramid
		// image.
		Bitmap b = BitmapFactory.decodeResource(getResources(), patternIds[effect]);
		BitmapDrawable bd = new BitmapDrawable(getResources(), b);
		bd.setTileModeX(Shader.TileMode.REPEAT);
		bd.setTileModeY(Shader.TileMode.REPEAT);
		// MULTIPLY multiplies each channel by the color's, so white parts of the pattern take the
		// color and black parts stay black.
		bd.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		
		Canvas canvas = new Canvas(bitmap);
		// With REPEAT on both axes, bounds the size of the screen fill the bitmap with copies of
		// the image.
		bd.setBounds(0, 0, screenWidth, screenHeight);
		bd.draw(canvas);
			
		mainLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main); // content view is set
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		color = getIntent().getIntExtra("myColor", Color.BLUE);
		int color1 = getIntent().getIntExtra("myColor1", Color.BLUE);
		effect = getIntent().getIntExtra("effect", 6);
		
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		  patternIds = new int[5];
		  patternIds[0] = R.drawable.swirl_pattern;
		  patternIds[1] = R.drawable.knitting250px;
		  patternIds[2] = R.drawable.pyramid;
		  patternIds[3] = R.drawable.squared_metal;
		  patternIds[4] = R.drawable.vichy;
		
		mainLayout = findViewById(R.id.mainRelativeLayout);
		
		okButton = findViewById(R.id.imageBtnOk);
		
		TextView tv = findViewById(R.id.textViewDone);
        
		View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {           	
            	// Perform action on clicks.          	
                int id = v.getId();
                if (id == R.id.imageBtnOk){
                	// The pressed image is set just before finish closes the screen, and no result
                	// is set.
                	okButton.setBackgroundResource(R.drawable.buttondown);
                	
	                finish();
                }    	
            }
        };

	    okButton.setOnClickListener(ocl);
		
	    if(effect == 5){
	        drawGradient(color, color1);
	    }
	    else if (effect == 6){
	    	mainLayout.setBackgroundColor(color);
	    }
	    else{
	    	// The plain color is set first, then drawPattern replaces it with the bitmap
	    	// background.
	    	mainLayout.setBackgroundColor(color);
	        drawPattern();
	    }
		tv.setText(R.string.confirm_success_message);    
	}
}
