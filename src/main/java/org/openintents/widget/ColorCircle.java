/*
 * Draws a hue ring around a filled center circle and turns touches into colors. A touch outside
 * the center maps its angle to a point along the ring's stops, makes that the fill color and
 * reports it through onColorChanged. A touch that starts inside the center shows a halo instead.
 * If it is released inside, it reports the fill color through onColorSelected. The fill paint's
 * color is the widget's only color state: getColor reads it and setColor writes it. onMeasure sets
 * the radius that onDraw and onTouchEvent both use.
 */
package org.openintents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorCircle extends View {
  
  /**
   * Center radius, a fifth of the square side; it stays zero until the first measure.
   */
  private float radius;
  /**
   * True while a touch that began inside the center circle is held.
   */
  private boolean pressed;
  /**
   * Whether the held touch is still over the center; it sets the halo's opacity.
   */
  private boolean inside;
  private Paint ringPaint;
  private Paint fillPaint;
  private int[] gradientColors; 
  private OnColorChangedListener listener;

  public ColorCircle(Context context, AttributeSet attrs) {
      super(context, attrs);
      initPaints();
  }
  
  private int interpolate(int a, int b, float f) {
      return a + Math.round(f * (b - a));
  }

  /**
   * Spreads f evenly over the stops. With seven stops, f = 0.25 gives 1.5, halfway from stop 1 to
   * stop 2, so 0xFFFF00FF and 0xFF0000FF blend to 0xFF8000FF.
   */
  private int sampleGradient(int[] gradcomponents, float f) {
      // These end cases also keep pos + 1 in range, since f below 1 gives pos at most length - 2.
      if (f <= 0) {
          return gradcomponents[0];
      }
      else if (f >= 1) {
          return gradcomponents[gradcomponents.length - 1];
      }

      float componentDelta = f * (gradcomponents.length - 1);
      int pos = (int) componentDelta;

      componentDelta = componentDelta - pos;

      int startA = Color.alpha(gradcomponents[pos]);
      int endA = Color.alpha(gradcomponents[pos+1]);
      int a = interpolate(startA, endA, componentDelta);

      int startR = Color.red(gradcomponents[pos]);
      int endR = Color.red(gradcomponents[pos+1]);
      int r = interpolate(startR, endR, componentDelta);

      int startG = Color.green(gradcomponents[pos]);
      int endG = Color.green(gradcomponents[pos+1]);
      int g = interpolate(startG, endG, componentDelta);

      int startB = Color.blue(gradcomponents[pos]);
      int endB = Color.blue(gradcomponents[pos+1]);
      int b = interpolate(startB, endB, componentDelta);

      return Color.argb(a, r, g, b);
  }

  /**
   * Initializes the hue gradient and the paints.
   */
  void initPaints() {    
      // The first and last stops match, so the ring has no seam where the sweep starts.
      gradientColors = new int[] {
          0xFFFF0000, // red
          0xFFFF00FF, // purple
          0xFF0000FF, // blue
          0xFF00FFFF, // cyan
          0xFF00FF00, // green
          0xFFFFFF00, // yellow
          0xFFFF0000  // red
      };
      // Centered at the origin because onDraw translates the canvas to the view center first.
      SweepGradient s = new SweepGradient(0, 0, gradientColors,
              null);
      
      ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      ringPaint.setShader(s);
      ringPaint.setStyle(Paint.Style.STROKE);

      fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // This width of 5 sets the 10-pixel gap between center and ring and the width and offset of
      // the halo.
      fillPaint.setStrokeWidth(5);
      
  }

  public int getColor() {
    return this.fillPaint.getColor();
  }

  @Override
  protected void onDraw(Canvas canvas) {
      // The ring runs from innerRadius out to outerRadius. The stroke is centered on their
      // midpoint. For a 200px view: radius 40, inner 50, outer 100, stroke 50,
      // circle radius 75.
      float outerRadius = Math.min(getWidth(), getHeight()) / 2;
      float innerRadius = radius + fillPaint.getStrokeWidth() * 2;
      canvas.translate(getWidth()/2, getHeight()/2);
      ringPaint.setStrokeWidth(outerRadius - innerRadius);
      canvas.drawCircle(0, 0, (outerRadius + innerRadius) / 2, ringPaint);
      canvas.drawCircle(0, 0, radius, fillPaint);
      if (pressed) {
          // The halo uses the fill paint, and setAlpha changes its color, so the color and FILL
          // style are restored afterwards.
          int currentColor = fillPaint.getColor();
          fillPaint.setStyle(Paint.Style.STROKE);
          fillPaint.setAlpha(inside?0xFF:128);
          canvas.drawCircle(0, 0, radius + fillPaint.getStrokeWidth(), fillPaint);
          fillPaint.setStyle(Paint.Style.FILL);
          fillPaint.setColor(currentColor);
      }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Only the sizes are read, not the modes, and the view is always a square of the smaller
      // side.
      int minimum = Math.min(MeasureSpec.getSize(widthMeasureSpec), 
                             MeasureSpec.getSize(heightMeasureSpec));
      
      radius = minimum * 0.4f / 2;
      
      setMeasuredDimension(minimum, minimum);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
      boolean didHit = false;
      float x = event.getX() - getWidth()/2;
      float y = event.getY() - getHeight()/2;
      // Only the center circle counts as a hit; the ring and the corners beyond it do not.
      if (PointF.length(x, y) <= radius) 
          didHit = true;
      switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
          if (pressed) {
              if (didHit && listener != null) {
                  listener.onColorSelected(this, fillPaint.getColor());
              }
              pressed = false;
              invalidate();
          }
          return true;
      case MotionEvent.ACTION_DOWN:
          // A press outside the center clears pressed, so the moves that follow pick hues.
          pressed = didHit;
          if (didHit) {
              inside = true;
              invalidate();
              break;
          }
          // a touch starting on the ring picks a hue like a move
      case MotionEvent.ACTION_MOVE:
          if (pressed) {
              if (inside != didHit) {
                  inside = didHit;
                  invalidate();
              }
              break;
          } 
          else {
              // With screen y pointing down, atan2 grows clockwise, the same way the sweep runs,
              // so the sampled color lies under the finger. Straight below the center gives 0.25,
              // the purple-blue blend.
              x = (float) (Math.atan2(y, x) / (Math.PI * 2));
              if (x < 0) {
                  x = 1 + x;
              }
              int color = sampleGradient(gradientColors, x);
              fillPaint.setColor(color);
              if (listener!=null) {
                  listener.onColorChanged(this, color);
              }
              invalidate();

          }
          break;
      }
      return true;
  }

  /**
   * Does not notify the listener, so owners can push colors from inside their own callbacks
   * without looping.
   */
  public void setColor(int color) {
      fillPaint.setColor(color);
      invalidate();
  }

  public void setOnColorChangedListener(OnColorChangedListener listener) {
      this.listener = listener;
  }
}
