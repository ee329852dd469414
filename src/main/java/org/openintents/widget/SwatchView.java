package org.openintents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one color as a filled swatch, as ColorSwatchAdapter puts it in each grid cell.
 */
public class SwatchView extends View {

  private int color;
  private boolean grow;

  public SwatchView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public void setColor(int color) {
      this.color = color;
      invalidate();
  }

  /**
   * When set, the swatch grows to the whole width its cell offers and stays square; else it keeps
   * the size its layout gives.
   */
  public void setGrow(boolean grow) {
      this.grow = grow;
      requestLayout();
  }

  @Override
  protected void onDraw(Canvas canvas) {
      canvas.drawColor(color);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if (grow) {
          int side = MeasureSpec.getSize(widthMeasureSpec);
          setMeasuredDimension(side, side);
      } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
  }
}
