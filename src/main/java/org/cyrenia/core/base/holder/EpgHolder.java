/*
 * Holds one guide entry's views: the program title, duration, start time, play and settings icons,
 * and an inner root container. Each is looked up by id when the holder is created.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class EpgHolder extends BaseViewHolder {

    public Context context;
    public View rootView;
    public TextView programTitle;
    public TextView duration;
    public TextView startTime;
    public ImageView settingsIcon;
    public ImageView playIcon;

    public EpgHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        programTitle = v.findViewById(R.id.epg_program_title);
        duration = v.findViewById(R.id.epg_program_duration);
        startTime = v.findViewById(R.id.epg_program_start);
        // rootView is the root_epg child, not necessarily the item view v.
        rootView = v.findViewById(R.id.root_epg);
        playIcon = v.findViewById(R.id.playIV);
        settingsIcon = v.findViewById(R.id.settingIV);
    }
}
