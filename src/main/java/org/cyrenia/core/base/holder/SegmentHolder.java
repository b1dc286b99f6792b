/*
 * Holds the single segment name text view of an item, plus the context it was built with.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class SegmentHolder extends BaseViewHolder {

    public Context context;
    public TextView segmentName;

    public SegmentHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        segmentName = v.findViewById(R.id.segment_name);
    }
}
