package mobi.melteren.ott.view.tools;

import mobi.melteren.ott.MyApplication;

/**
 * The app's strings, in the app's current language, for code that holds no context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId, Object... formatArgs) {
        // without arguments the text is taken as it stands, so callers may format it themselves
        if (formatArgs.length == 0) {
            return MyApplication.getContext().getString(resId);
        }
        return MyApplication.getContext().getString(resId, formatArgs);
    }
}
