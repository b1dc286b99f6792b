package mobi.melteren.ott.view.main;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes views sideways to point at a field that needs the user's attention.
 */
public final class ShakeHelper {

    private ShakeHelper() {
    }

    public static void shakeViews(View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                TranslateAnimation shake = new TranslateAnimation(0, 10 * view.getResources().getDisplayMetrics().density, 0, 0);
                shake.setDuration(500);
                shake.setInterpolator(new CycleInterpolator(4));
                view.startAnimation(shake);
            }
        }
    }
}
