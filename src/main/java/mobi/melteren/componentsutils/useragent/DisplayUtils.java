package mobi.melteren.componentsutils.useragent;

import android.util.DisplayMetrics;

import mobi.melteren.ott.MyApplication;

/**
 * Sizes on this screen: dp in pixels and fractions of the screen's width and height.
 */
public final class DisplayUtils {

    private static DisplayUtils instance;

    private DisplayUtils() {
    }

    public static synchronized DisplayUtils getInstance() {
        if (instance == null) instance = new DisplayUtils();
        return instance;
    }

    private DisplayMetrics metrics() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public int widthPercent(float fraction) {
        return Math.round(metrics().widthPixels * fraction);
    }

    public int heightPercent(float fraction) {
        return Math.round(metrics().heightPixels * fraction);
    }
}
