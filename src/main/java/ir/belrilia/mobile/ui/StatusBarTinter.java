/*
 * Colors an activity's status bar and toolbar from three int values on ShimaApplication.
 * connectTimeout colors the status bar, readTimeout the toolbar background, and writeTimeout the
 * toolbar title, the title view and the icon tint. A value of -1 skips the background, title view
 * and icon tint, while the toolbar title and status bar take their value without that check. Each
 * step ignores a null target, so any of the views may be absent.
 */
package ir.belrilia.mobile.ui;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.ShimaApplication;

public final class StatusBarTinter {

    public static void applyTheme(final Activity activity, Toolbar toolbar, TextView title, ImageView icon) {
        // With no toolbar passed, the activity's view with the toolbar id is used; if that lookup
        // fails too, every toolbar step is skipped.
        if(toolbar == null)
           toolbar = (Toolbar)activity.findViewById(AppResources.Id.toolbar);
        applyStatusBar(activity.getWindow(), ShimaApplication.connectTimeout);
        if(toolbar != null)
           tintBackground(toolbar, ShimaApplication.readTimeout);
        tintToolbar(toolbar, ShimaApplication.writeTimeout);
        if(title != null)
           tintText(title, ShimaApplication.writeTimeout);
        tintImage(icon, ShimaApplication.writeTimeout);
    }

    private static void tintImage(ImageView icon, int writeTimeout) {
        // The writeTimeout parameter carries the icon tint color, applied as a color filter.
        if (icon == null || writeTimeout == -1) return;
        icon.setColorFilter(writeTimeout);
    }

    private static void tintText(TextView title, int color) {
        if (title == null||color == -1) return;
        title.setTextColor(color);
    }

    private static void tintBackground(View view, int color) {
        if (view == null||color == -1) return;
        view.setBackgroundColor(color);
    }

    private static void tintToolbar(Toolbar toolbar, int color) {
        if (toolbar == null) return;
        toolbar.setTitleTextColor(color);
    }

    public static void applyStatusBar(final Window window, final int color) {
        if (window == null) return;
        // setStatusBarColor exists only from Lollipop, so older devices keep their status bar
        // unchanged.
        if (SDK_INT >= LOLLIPOP)
            setStatusBarColor(window, color);
    }

    @TargetApi(LOLLIPOP)
    private static void setStatusBarColor(final Window window, final int color) {
        // The window paints the status bar color only when it draws system bar backgrounds and the
        // translucent status flag is off, so both flags are set first.
        window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
