package org.cyrenia.core.common.helper.common;

import android.app.Activity;
import android.view.View;

/**
 * Setup every screen of the module shares: its layout runs right to left.
 */
public class CommonHelper {
    public static void initActivity(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
