package mobi.melteren.ott.view.tools.style;

import android.graphics.Typeface;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * The app's font on text views, bold or regular.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    public static void applyFont(boolean bold, TextView... views) {
        ViewUtils.applyFont(views);
        for (TextView view : views) {
            if (view != null) view.setTypeface(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
