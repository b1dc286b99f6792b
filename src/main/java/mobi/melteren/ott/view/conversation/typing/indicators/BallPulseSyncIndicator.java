/*
 * Draws three circles that bounce vertically, staggered through repeating animators. Each animator
 * writes a y offset into translateYFloats and requests a redraw, and draw places each circle at
 * that y. The bounce height is computed from the view's size at the moment onCreateAnimators runs.
 */
package mobi.melteren.ott.view.conversation.typing.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import mobi.melteren.ott.view.conversation.typing.Indicator;

/**
 * 3个移动的小球
 */

public class BallPulseSyncIndicator extends Indicator {

    /**
     * These start at zero, so any draw before the first animator update puts the circle centres at
     * y = 0.
     */
    float[] translateYFloats = new float[3];

    @Override
    public void draw(Canvas canvas, Paint paint) {

        float circleSpacing = 4;
        // The radius depends on width only, so a short, wide view can push the circles past the
        // top and bottom edges.
        float radius = (getWidth() - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x, translateYFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();

            x += radius * 2 + circleSpacing;
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        final float circleSpacing = 4;
        // This repeats the radius formula from draw, so the bounce height matches the drawn radius
        // only if the width has not changed since then.
        final float sizeBal = (getWidth() - circleSpacing * 2) / 6;


        final int[] delays = new int[]{70, 140, 210};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // y moves from the vertical middle up by one diameter and back. For example, width 60
            // and height 40 gives sizeBal ≈ 8.67, so y goes 20 → 2.67 → 20.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(getHeight() / 2, getHeight() / 2 - (2 * sizeBal), getHeight() / 2);

            scaleAnim.setDuration(600);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    translateYFloats[index] = (float) animation.getAnimatedValue();


                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }


}
