package org.cyrenia.core.common.helper.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The no-argument constructor passes 3 to GridLayoutManager. h() always returns true.
 */
public class RtlGridLayoutManager extends GridLayoutManager
{
    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager()
    {
        super(3);
    }

    @Override
    public final boolean h()
    {
        return true;
    }
}
