package mobi.melteren.componentsutils.useragent;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window flags a screen sets while it records or plays.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Lets the screen turn off again.
     */
    public static void clearScreenFlags(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
