/*
 * Shows a Segment's title in a TextView, set once when the holder is built; a null title becomes
 * empty text.
 */
package org.cyrenia.core.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class SegmentViewHolder extends BaseViewHolder {

    public Context context;
    public TextView titleView;
    public Segment segment;

    /**
     * Constructor
     *
     * @param itemView               the item view
     * @param context                the context
     * @param segment the segment
     */
    public SegmentViewHolder(View itemView, Context context, Segment segment) {
        super(itemView, context);
        this.context = context;
        this.titleView = (TextView) itemView.findViewById(R.id.segment_name);
        this.segment = segment;
        // segment must be non-null. The text is set only in this constructor, so nothing here
        // updates it for a different segment later.
        this.titleView.setText((this.segment.title == null) ? "" : this.segment.title);
    }
}
