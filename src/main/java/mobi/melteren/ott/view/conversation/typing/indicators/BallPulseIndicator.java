/*
 * Draws three circles in a row, each pulsing in size through its own repeating scale animator. The
 * animators write into scaleFloats and request a redraw, and draw reads those values to scale each
 * circle about its centre. Start delays stagger the pulses, and the order is reversed when the app
 * language is "fa".
 */
package mobi.melteren.ott.view.conversation.typing.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.conversation.typing.Indicator;

public class BallPulseIndicator extends Indicator {
    private float[] scaleFloats = new float[]{1, 1, 1};
    public static final float SCALE = 1.0f;

    @Override
    public void draw(Canvas canvas, Paint paint) {


        float circleSpacing = 4;
        // The radius fits three circles and two gaps into the smaller side. For example, width 100
        // and height 40 gives (40−8)/6 ≈ 5.33.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // The first centre sits one diameter plus one gap left of the middle, so the middle circle
        // is centred. With the example above, the centres fall at about 35.3, 50 and 64.7.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x, getHeight() / 2);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();

            x += radius * 2 + circleSpacing;
        }

    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays;
        // Reverse the pulse direction for right-to-left language
        if (AppPrefSetting.getInstance().getLanguage().equals("fa"))
        {
            delays = new int[]{360, 240, 120};
        }
        else
        {
            delays = new int[]{120, 240, 360};
        }
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Each circle shrinks to 30% and returns over 750 ms, repeating forever because −1
            // means infinite.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, (float) 0.3, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, animation -> {
                scaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
