/*
 * Holds the views of a channel row: the channel title, the program title, the channel image and an
 * inner root view. Each is looked up once so binding avoids repeated findViewById calls.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class ChannelHolder extends BaseViewHolder {

    public Context context;
    public View rootView;
    public TextView channelTitle;
    public TextView programTitle;
    public ImageView channelImage;

    public ChannelHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        // The inner container found by id, not the item view itself.
        rootView = v.findViewById(R.id.root_channel);
        channelTitle = v.findViewById(R.id.channel_title);
        programTitle = v.findViewById(R.id.channel_program_title);
        channelImage = v.findViewById(R.id.channel_image_view);
    }
}
