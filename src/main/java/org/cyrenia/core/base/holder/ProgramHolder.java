/*
 * Holds a program row with two images, the program picture in imageView and the channel logo in
 * channelImage, plus the channel and program names.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class ProgramHolder extends BaseViewHolder {

    public Context context;
    public ImageView imageView;
    public TextView channelName;
    public TextView programName;
    public ImageView channelImage;

    public ProgramHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        // program_imageview and channel_imageview are separate views, so the two images are set
        // independently.
        imageView = v.findViewById(R.id.program_imageview);
        channelName = v.findViewById(R.id.channel_name);
        programName = v.findViewById(R.id.program_name);
        channelImage = v.findViewById(R.id.channel_imageview);
    }
}
