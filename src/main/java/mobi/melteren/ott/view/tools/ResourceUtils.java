package mobi.melteren.ott.view.tools;

import mobi.melteren.ott.MyApplication;

/**
 * The app's strings, in the app's current language, for code that holds no context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId, Object... formatArgs) {
        // a string with no arguments is returned as written, its format specifiers left for the caller
        return formatArgs.length == 0 ? MyApplication.getContext().getString(resId) : MyApplication.getContext().getString(resId, formatArgs);
    }
}
