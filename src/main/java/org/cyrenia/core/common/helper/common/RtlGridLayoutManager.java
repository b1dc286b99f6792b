package org.cyrenia.core.common.helper.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The context-only constructor makes a 3-column grid. The layout is always right to left.
 */
public class RtlGridLayoutManager extends GridLayoutManager
{
    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager(Context context)
    {
        super(context, 3);
    }

    @Override
    protected final boolean isLayoutRTL()
    {
        return true;
    }
}
