/*
 * Static helpers that set the support action bar's title and subtitle and tint the status bar of
 * an activity's window.
 */
package mobi.melteren.componentsutils.ui;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityUi {

    /**
     * Both action bar setters need an activity that extends AppCompatActivity, or the cast throws
     * ClassCastException, and they do nothing when no action bar is set up.
     */
    public static void setActionBarTitle(Activity activity, String title) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public static void setActionBarSubtitle(Activity activity, String subtitle) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

        if (actionBar != null) {
            if (subtitle == null) {
                actionBar.setSubtitle(null);
            } else {
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent status flag must be cleared and system bar backgrounds drawn for the
            // colour set below to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

}
