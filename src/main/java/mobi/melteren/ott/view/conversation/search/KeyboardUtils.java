/*
 * Helpers that show, hide and measure the soft keyboard, addressing the input method through the
 * activity's decor view window token.
 */
package mobi.melteren.ott.view.conversation.search;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void toggleKeyboardFocus(Activity activity, View inputView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0, 0);
        }

        requestFocusIfPresent(inputView);
    }

    /**
     * The toggle runs 500 ms later on a Handler bound to the calling thread's Looper, so this must
     * be called from a thread that has one, such as the UI thread.
     */
    public static void postToggleKeyboard(final Activity activity, final View inputView) {
        new Handler().postDelayed(() -> toggleKeyboardNow(activity, inputView), 500);
    }

    private static void toggleKeyboardNow(Activity activity, View inputView) {
        toggleKeyboardFocus(activity, inputView);
    }

    public static void requestFocusIfPresent(View inputView) {
        if (inputView != null) {
            inputView.requestFocus();
        }
    }

    /**
     * The keyboard height is whatever part of the root view's height is not covered by the visible
     * frame, the status bar or the navigation bar. For example, root 2000, frame top 60 and bottom
     * 1200, status bar 60 and navigation bar 100 give 2000 - 60 - 100 - 1140 = 700.
     */
    public static int getKeyboardHeight(RelativeLayout layout) {
        final Rect bounds = new Rect();
        View rootView = layout.getRootView();
        int statusBarHeight = 0, navigationBarHeight = 0;
        layout.getWindowVisibleDisplayFrame(bounds);
        // When the visible frame starts at top 0, no status bar height is subtracted.
        if (bounds.top != 0) {
            //get status bar height
            statusBarHeight = ViewUtils.getStatusBarHeight(MyApplication.getContext());
        }
        //determine navigation bar height
        navigationBarHeight = ViewUtils.getNavigationBarHeight(rootView);
        return rootView.getHeight() - statusBarHeight - navigationBarHeight - (bounds.bottom - bounds.top);
    }
}
