/*
 * Draws three concentric circles that spread out and fade in turn, like ripples. Each circle has a
 * scale animator and an alpha animator with the same duration, repeat count and start delay, so
 * the two stay in step. Both animators write into the shared arrays and request a redraw, and draw
 * applies each circle's alpha to the paint before scaling the canvas about the view's centre.
 */
package mobi.melteren.ott.view.conversation.typing.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import mobi.melteren.ott.view.conversation.typing.Indicator;

public class BallScaleMultipleIndicator extends Indicator {

    float[] scaleFloats = new float[]{1f, 1f, 1f};
    int[] alphaInts = new int[]{255, 255, 255};


    @Override
    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0; i < 3; i++) {
            // The paint is shared, so after draw its alpha is left at the last circle's value.
            paint.setAlpha(alphaInts[i]);
            canvas.save();
            canvas.scale(scaleFloats[i], scaleFloats[i], getWidth() / 2, getHeight() / 2);
            // The full-size radius is half the width minus 4. The scale above shrinks it toward
            // the centre.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] delays = new long[]{0, 200, 400};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Over 1000 ms a circle grows linearly from nothing to full size while its alpha falls
            // from 255 to 0. For example, halfway through, the scale is 0.5 and the alpha is about
            // 127.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            addUpdateListener(scaleAnim, animation -> {
                scaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            // The 0, 200 and 400 ms delays offset the three circles, so they appear one after
            // another.
            scaleAnim.setStartDelay(delays[i]);

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);

            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            addUpdateListener(alphaAnim, animation -> {
                alphaInts[index] = (int) animation.getAnimatedValue();
                postInvalidate();
            });
            alphaAnim.setStartDelay(delays[i]);

            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }

        return animators;
    }
}
