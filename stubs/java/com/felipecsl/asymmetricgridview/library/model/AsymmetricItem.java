package com.felipecsl.asymmetricgridview.library.model;

import android.os.Parcelable;

/**
 * Stand-in for the AsymmetricGridView 1.x library (not served): a grid cell that tells its spans.
 */
public interface AsymmetricItem extends Parcelable {

    /** The columns the cell spans. */
    int a();

    /** The rows the cell spans. */
    int b();
}
