/*
 * Holds a program row that can be deleted. imageView is the program picture and channelImage the
 * channel logo, from separate ids. It also keeps channel and program names, start time, duration
 * and a delete icon, all found once by id.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class ProgramDeletableHolder extends BaseViewHolder {

    public Context context;
    public ImageView imageView;
    public TextView channelName;
    public TextView programName;
    public ImageView channelImage;
    public TextView programStart;
    public TextView programDuration;
    public ImageView deleteIcon;

    public ProgramDeletableHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        imageView = v.findViewById(R.id.program_imageview);
        channelName = v.findViewById(R.id.channel_name);
        programName = v.findViewById(R.id.program_name);
        programStart = v.findViewById(R.id.program_start);
        programDuration = v.findViewById(R.id.program_duration);
        channelImage = v.findViewById(R.id.channel_imageview);
        // The only view this holder adds over ProgramTimeHolder's ids.
        deleteIcon = v.findViewById(R.id.delete_imageview);
    }
}
