/*
 * Holds the views of a channel row that can be marked favorite and reordered. These are the
 * channel and current program titles, the channel image, a favorite icon and a sort icon, each
 * found once by id.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class ChannelFavoriteHolder extends BaseViewHolder {

    public Context context;
    public View rootView;
    public TextView channelTitle;
    public TextView programTitle;
    public ImageView channelImage;
    public ImageView favoriteIcon;
    public ImageView sortIcon;

    public ChannelFavoriteHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        // rootView is the child with id root_channel, which may differ from the item view v passed
        // in.
        rootView = v.findViewById(R.id.root_channel);
        channelTitle = v.findViewById(R.id.channel_title);
        programTitle = v.findViewById(R.id.channel_program_title);
        channelImage = v.findViewById(R.id.channel_image_view);
        favoriteIcon = v.findViewById(R.id.favorite_iv);
        sortIcon = v.findViewById(R.id.sort_iv);
    }
}
