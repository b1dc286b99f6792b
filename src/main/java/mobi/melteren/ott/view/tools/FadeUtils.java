package mobi.melteren.ott.view.tools;

import android.view.View;

/**
 * Lets a view that has just been shown fade in.
 */
public final class FadeUtils {
    private static final long FADE_IN_MILLIS = 200;

    private FadeUtils() {
    }

    public static void fadeIn(View view) {
        if (view == null) return;
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_IN_MILLIS).start();
    }
}
