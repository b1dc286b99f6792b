package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Stand-in for the AsymmetricGridView 1.x library (not served): a plain list that shows one cell a
 * row, driven by the grid adapter a wrapping adapter hands it; the column count, spacing and debug flag are kept but do not change the layout.
 */
public class AsymmetricGridView extends ListView {

    private int requestedColumnCount;
    private int requestedHorizontalSpacing;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public void setRequestedColumnCount(int count) {
        requestedColumnCount = count;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        requestedHorizontalSpacing = spacing;
    }

    public void setDebugging(boolean debugging) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter);
    }
}
