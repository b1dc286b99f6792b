/*
 * Binds ContentItem rows into a vertical RecyclerView list, all using one row layout and a
 * ProgramTimeHolder. onBindViewHolder branches on the item's type string. "PROGRAM" items show the
 * program with its channel, looked up in ShimaApplication.vodById, and play the channel when
 * clicked. "INFO" items show a video's title, poster and runtime, and open
 * ActivityDetailVODBeenContentInfo with a shared-element transition when clicked. Items with any
 * other type, or a null type, only get their channel image hidden.
 */
package ir.belrilia.mobile.adapter;

import ir.belrilia.mobile.helper.AppHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.ActivityDetailVODBeenContentInfo;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.ContentItem;
import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.helper.ContentLoader;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.holder.ProgramTimeHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

/**
 * Every view type gets the same layout and holder class, so items of both kinds can reuse any
 * recycled holder.
 */
public final class ContentItemAdapter extends RecyclerAdapter {

    AppConfig.LayoutType type = null;

    public ContentItemAdapter(Context context, ArrayList<?> items, AppConfig.LayoutType type) {
        super(context, items);
        this.type = type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_item_vertical, null);
        // The holder is built the same way whatever viewType is.
        return new ProgramTimeHolder(v, context);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ContentItem item = (ContentItem) items.get(position);


        // Cast
        ProgramTimeHolder programTimeHolder = (ProgramTimeHolder) holder;
        // Hidden at the start of every bind, so a recycled row shows the channel icon only if the
        // PROGRAM branch finds a channel.
        programTimeHolder.channelImage.setVisibility(View.GONE);
        String image = "";
        if(item.type != null) {
            // The match is exact and case-sensitive. An unmatched type sets no texts, so the
            // holder keeps what its previous bind put in it.
            if(item.type.equals("PROGRAM")) {
                if(item.program != null) {
                    Program program = item.program;
                    // A null title falls back to fixed placeholder text.
                    String name = program.title != null ? program.title : "نام برنامه";
                    programTimeHolder.programName.setText(name);
                    // Made visible again because INFO rows hide it and holders are shared between
                    // the two branches.
                    programTimeHolder.programStart.setVisibility(View.VISIBLE);
                    String channelName = "";
                    try {
                        // If the id is not in the map, channel is null and reading channel.name
                        // throws. The catch then shows the placeholder channel name, hides the
                        // icon, and skips the start and duration texts.
                        ChannelGroup channel = ShimaApplication.vodById.get(program.channelId);
                        // A fixed label is put before the channel name. A null name shows the
                        // label alone.
                        channelName = channel.name != null ? "شبکه "+channel.name : "شبکه";
                        programTimeHolder.channelName.setText(channelName);
                        programTimeHolder.channelImage.setVisibility(View.VISIBLE);
                        String icon = channel.icon;
                        if (icon == null) {
                            icon = "";
                        }
                        // One host name in the icon URL is rewritten to another before loading.
                        icon = icon.replace("clientgw.shimaott.ir", "clientgw.belrilia.ir");
                        Glide.with(context)
                                .load((Object) icon)
                                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programTimeHolder.channelImage);

                        // Time
                        if (program.start != null) {
                            String temp = program.start;
                            // The start string must parse as a long. A non-numeric value throws
                            // NumberFormatException, which lands in the catch and hides the
                            // channel icon even though the channel was found.
                            String startTime = AppHelper.formatTimeTehran(Long.parseLong(temp));
                            programTimeHolder.programStart.setText(startTime);
                        } else {
                            programTimeHolder.programStart.setText("زمان شروع");
                        }

                        // The duration is shown with a unit label appended. A null duration shows
                        // placeholder text.
                        String duration = program.duration != null ? (program.duration+" دقیقه") : "مدت برنامه";
                        programTimeHolder.programDuration.setText(duration);
                    } catch(Exception c) {

                        programTimeHolder.channelName.setText("نام کانال");
                        programTimeHolder.channelImage.setVisibility(View.GONE);
                    }

                    image = "";
                    if (program.image != null) {
                        image = program.image;
                    }
                    // With no image URL, a bundled drawable is shown instead of a Glide load.
                    if (image.equals("")) {
                        programTimeHolder.imageView.setImageResource(AppResources.Drawable.bg_tv_01);
                    } else {
                        Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programTimeHolder.imageView);
                    }

                    // Set onClick
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // item.program is checked again when the row is clicked, because
                                // the listener reads the field at that time.
                                if(item.program != null) {
                                    ContentLoader.playChannel(context, item.program);
                                }
                        }
                    });
                }
            } else if(item.type.equals("INFO")) {
                if(item.contentInfo != null) {
                    String title = "";
                    // In INFO rows the name view always shows a fixed label, and the video's title
                    // goes into the channel-name view.
                    programTimeHolder.programName.setText("ویدیو");
                    try {
                        // title stays empty if anything in this block throws before this line.
                        // finalTitle then carries that empty title into the click handler.
                        title = item.contentInfo.title != null ? item.contentInfo.title : "نام ویدیو";
                        programTimeHolder.channelName.setText(title);
                        programTimeHolder.channelImage.setVisibility(View.GONE);
                        String icon = item.contentInfo.poster;
                        if (icon == null) {
                            icon = "";
                        }
                        Glide.with(context)
                                .load((Object) icon)
                                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programTimeHolder.channelImage);
                        // The runtime comes from details when present. Otherwise dashes are shown
                        // in place of the number.
                        String duration = null;
                        if(item.contentInfo.details != null) {
                            duration = item.contentInfo.details.runtime;
                        }
                        if (duration != null) {
                            programTimeHolder.programDuration.setText(duration+" دقیقه");
                        } else {
                            programTimeHolder.programDuration.setText("--"+" دقیقه");
                        }

                        // INFO rows have no start time, so that view is hidden.
                        programTimeHolder.programStart.setVisibility(View.GONE);

                    } catch(Exception c) {

                        programTimeHolder.channelName.setText("نام ویدیو");
                        programTimeHolder.channelImage.setVisibility(View.GONE);
                    }


                    image = "";
                    if (item.contentInfo.poster != null) {
                        image = item.contentInfo.poster;
                    }
                    Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(programTimeHolder.imageView);

                    // A copy that is never reassigned, so the anonymous listener can capture it.
                    // title itself is assigned more than once.
                    String finalTitle = title;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContentInfo itemData = item.contentInfo;
                            // This changes the shared ContentInfo object itself, so the new
                            // content type stays on the item after the click.
                            itemData.contentType = ContentInfo.ContentType.CONTENT_INFO;
                            // The item and toolbar title travel as bundle extras under literal
                            // keys, so the receiving screen must read the same strings.
                            Intent intent = new Intent(context, ActivityDetailVODBeenContentInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_OBJECT", itemData);
                            bundle.putString("BUNDLE_TOOLBAR_TITLE", finalTitle);

                            // Lollipop or above for animations
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The transition name includes the position so each row's poster
                                // has its own name. For example, row 3 gets the name ending in 3.
                                programTimeHolder.imageView.setTransitionName("poster_transition"+String.valueOf(position));
                                // This casts context to Activity, so an adapter built with a
                                // non-Activity context throws here when clicked.
                                ActivityOptionsCompat options = ActivityOptionsCompat
                                        .makeSceneTransitionAnimation((Activity) context,
                                                programTimeHolder.imageView, // Starting view
                                                programTimeHolder.imageView.getTransitionName()    // Starting view's transition name
                                        );
                                // The same name is sent along so the started screen can receive
                                // it.
                                bundle.putString("TRANSITION", "poster_transition"+String.valueOf(position));
                                intent.putExtras(bundle);
                                // Start the Intent
                                context.startActivity(intent, options.toBundle());
                            } else { // Else old fashioned way
                                // Below Lollipop there are no scene transitions, so the activity
                                // starts without options.
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }


    }

}
