/*
 * Paints a vertical gradient from startColor at the top to endColor at the bottom and reports the
 * blended color under a touch. Each down or move event turns the touch's y into a fraction of the
 * height and blends the two ends channel by channel at that fraction. The result goes to
 * onColorChanged. setColors changes the ends and only repaints.
 */
package org.openintents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {
      
  private Paint paint;
  private int startColor;
  private int endColor;
  private OnColorChangedListener listener;
  /**
   * Both default to zero, so unless the layout fixes the size or these are set, the slider
   * measures zero.
   */
  public int minWidth;
  public int minHeight;
  
  public ColorSlider(Context context, AttributeSet attrs) {
      super(context, attrs);
      initPaint();
  }

  private int interpolate(int a, int b, float f) {
      return a + Math.round(f * (b - a));
  }

  /**
   * Linear per channel with rounding; ratios outside 0 to 1 return the end colors unchanged.
   */
  private int blend(int color1, int color2, float ratio) {
      if (ratio <= 0) {
          return color1;
      } else if (ratio >= 1) {
          return color2;
      }
      
      int alpha = interpolate(Color.alpha(color1), Color.alpha(color2), ratio);
      int red = interpolate(Color.red(color1), Color.red(color2), ratio);
      int green = interpolate(Color.green(color1), Color.green(color2), ratio);
      int blue = interpolate(Color.blue(color1), Color.blue(color2), ratio);
      
      return Color.argb(alpha, red, green, blue);
  }

  private int measureHeight(int measureSpec) {
      int mode = MeasureSpec.getMode(measureSpec);
      int size = MeasureSpec.getSize(measureSpec);
      if (mode == MeasureSpec.EXACTLY) {
          return size;
      } else {
          int result = minHeight;
          // Under AT_MOST the minimum is capped by the available size; under UNSPECIFIED it is
          // used as is.
          if (mode == MeasureSpec.AT_MOST) {
              result = Math.min(result , size);
          }
          return result;
      }
  }

  private int measureWidth(int measureSpec) {
      int mode = MeasureSpec.getMode(measureSpec);
      int size = MeasureSpec.getSize(measureSpec);
      if (mode == MeasureSpec.EXACTLY) {
          return size;
      } else {
          int result = minWidth;
          if (mode == MeasureSpec.AT_MOST) {
              result = Math.min(result , size);
          }
          return result;
      }
  }
  
  void initPaint() {
      startColor = Color.WHITE;
      endColor = Color.BLACK;
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);
  }

  public void setColors(int startColor, int endColor) {
      this.startColor = startColor;
      this.endColor = endColor;
      invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
      // Rebuilt on every draw so the gradient always spans the current height.
      LinearGradient g = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor,
              Shader.TileMode.CLAMP);
      paint.setShader(g);
      canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthMeasure = measureWidth(widthMeasureSpec);
      int heightMeasure = measureHeight(heightMeasureSpec);
      this.setMeasuredDimension(widthMeasure, heightMeasure);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
            
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
          // With height 200 and white to black, y 50 gives 0.25 and each channel becomes 255 +
          // round(-63.75) = 191, or 0xFFBFBFBF. Touches above or below the view clamp to the ends.
          float ratio = y / getHeight();
          int color = blend(startColor, endColor, ratio);
          if (listener != null) {
              listener.onColorChanged(this, color);
          }
          invalidate();
          break;
      }
      // Returning true for every event, including up, keeps the rest of the gesture coming to this
      // view.
      return true;
  }

  public void setOnColorChangedListener(OnColorChangedListener listener) {
      this.listener = listener;
  }
}
