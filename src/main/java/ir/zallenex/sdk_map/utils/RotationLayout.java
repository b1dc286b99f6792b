/*
 * FrameLayout that draws its children turned by whole quarter turns. setViewRotation reduces a
 * degree angle to a count of quarter turns. onMeasure swaps the measured width and height for a
 * quarter or three-quarter turn so the parent lays out the turned size. dispatchDraw moves and
 * rotates the canvas before the children draw.
 */
package ir.zallenex.sdk_map.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {

  public RotationLayout(Context context) {
    super(context);
  }

  public RotationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Rotation in quarter turns (0..3). */
  private int rotation;

  @Override
  public void dispatchDraw(Canvas canvas) {
    if (rotation == 0) {
      // With no rotation the canvas is left untouched.
      super.dispatchDraw(canvas);
    }
    else {
      if (rotation == 1) {
        canvas.translate(getWidth(), 0);
        canvas.rotate(90, getWidth() / 2, 0);
        canvas.translate(getHeight() / 2, getWidth() / 2);
      }
      else if (rotation == 2) {
        canvas.rotate(180, getWidth() / 2, getHeight() / 2);
      }
      else {
        canvas.translate(0, getHeight());
        canvas.rotate(270, getWidth() / 2, 0);
        canvas.translate(getHeight() / 2, -getWidth() / 2);
      }
      super.dispatchDraw(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (rotation == 1 || rotation == 3) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // super measures with the unchanged specs; swapping afterwards makes the reported size match
      // the turned content.
      setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setViewRotation(int angle) {
    // Example: -90 gives (270 % 360) / 90 = 3, and 135 gives 495 % 360 = 135, then 135 / 90 = 1,
    // so angles round down to a quarter turn.
    this.rotation = ((angle + 360) % 360) / 90;
  }
}
