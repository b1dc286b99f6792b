package com.felipecsl.asymmetricgridview.library;

import android.content.Context;

/**
 * Stand-in for the AsymmetricGridView 1.x library (not served): its size helper.
 */
public final class d {

    private d() {
    }

    /** dp to whole pixels on this device. */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
