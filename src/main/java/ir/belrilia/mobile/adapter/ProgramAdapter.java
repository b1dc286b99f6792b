/*
 * Binds lists of reminders, recordings or now-playing channels into vertical RecyclerView rows.
 * The LayoutType given at construction decides both the row layout and which model class each item
 * is cast to. Reminder and recording rows use ProgramDeletableHolder, with a delete icon that
 * calls ContentLoader. Now-playing rows use ProgramTimeHolder and show the current program found
 * by AppHelper.findCurrentProgram. Channel names and icons come from ShimaApplication.vodById.
 * Program lists for now-playing rows are refreshed from ShimaApplication.channelsById. The whole
 * bind runs inside one try block.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.ProgramEntry;
import ir.belrilia.mobile.data.model.Recording;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.ItemSlot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.holder.ProgramDeletableHolder;
import org.cyrenia.core.base.holder.ProgramTimeHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

public final class ProgramAdapter extends RecyclerAdapter {

    /**
     * Fixed for the adapter's lifetime. Every item must be of the class the matching branch casts
     * to, or the cast throws and the outer catch takes over.
     */
    AppConfig.LayoutType type = null;

    public ProgramAdapter(Context context, ArrayList<?> items, AppConfig.LayoutType type) {
        super(context, items);
        this.type = type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        // Switching on a null enum throws NullPointerException, so type must be set for this to
        // run.
        switch ( type ) {
            // Records and reminders share one layout and holder; they differ only in binding.
            case TYPE_RECORDS_VERTICAL:
            case TYPE_REMINDS_VERTICAL:
                v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_record, null);
                return new ProgramDeletableHolder(v, context);
            case TYPE_PLAYING_PROGRAM_VERTICAL:
                v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_channel_with_program_vertical, null);
                return new ProgramTimeHolder(v, context);
            default:
                // Layout types other than these three get no holder from this method.
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Declared outside the switch and filled in by whichever branch runs. Both start as
            // null.
            String channelName = null;
            ChannelGroup crImage = null;
            switch (type) {
                case TYPE_REMINDS_VERTICAL:
                    final ProgramEntry reminder = (ProgramEntry) items.get(position);
                    if (reminder!= null) {
                        ChannelGroup channel = null;
                        // Stays empty when there is no channel id or no matching channel. A found
                        // channel may still have a null icon, which is handled further down.
                        String icon = "";
                        if (reminder.idChannel != null) {
                            channel = ShimaApplication.vodById.get(reminder.idChannel);
                            if(channel!= null) {
                                icon = channel.icon;
                                channelName = channel.name;
                            }
                        }
                        // The channel, or null when the lookup failed, is kept for the
                        // channel-logo load into the main image.
                        crImage = channel;

                        // Set details
                        String title = reminder.title != null ? reminder.title : "عنوان برنامه";
                        String start = reminder.start;
                        // A missing channel or a null name shows placeholder text.
                        channelName = channelName == null ? "نام کانال" : channelName;

                        // Cast
                        ProgramDeletableHolder programDeletableHolder = (ProgramDeletableHolder) holder;

                        // Set texts
                        programDeletableHolder.programName.setText(title);
                        programDeletableHolder.channelName.setText(channelName);

                        // Start
                        if (start != null)
                        {
                            // The start must be numeric. Otherwise NumberFormatException reaches
                            // the outer catch after the title and channel name are already set.
                            long temp = Long.parseLong(start);
                            String startTime = AppHelper.formatTimeTehran(temp);
                            programDeletableHolder.programStart.setText("شروع : " + startTime);
                        } else {
                            programDeletableHolder.programStart.setText("زمان شروع");
                        }

                        // Duration
                        programDeletableHolder.programDuration.setVisibility(View.GONE);

                        if (icon == null) {
                            icon = "";
                        }
                        // One host name in the icon URL is rewritten to another before loading.
                        icon = icon.replace("clientgw.shimaott.ir", "clientgw.belrilia.ir");
                        Glide.with(context)
                                .load((Object) icon)
                                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programDeletableHolder.channelImage);

                        String image = "";
                        if (image.equals("")) {
                            // The main image is the channel logo, loaded by AppHelper from
                            // crImage.
                            AppHelper.loadChannelLogo(context, programDeletableHolder.imageView, crImage);
                        } else {
                            Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(programDeletableHolder.imageView);
                        }

                        // Set onClick
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies four reminder fields into a new EpgEntry, because
                                // playChannel is given an EpgEntry here rather than the reminder.
                                EpgEntry e = new EpgEntry();
                                e.idChannel = reminder.idChannel;
                                e.idProgram = reminder.idProgram;
                                e.title = reminder.title;
                                e.start = reminder.start;
                                ContentLoader.playChannel(context, e);
                            }
                        });

                        programDeletableHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ContentLoader gets the program id, the position bound here, the
                                // same list this adapter reads, and the adapter itself.
                                ContentLoader.deleteReminder(context, reminder.idProgram, position, items, ProgramAdapter.this);
                            }
                        });
                    }
                    break;
                case TYPE_RECORDS_VERTICAL:
                    // Binds the same way as reminders. Only the click actions differ.
                    final Recording record = (Recording) items.get(position);
                    if (record!= null) {
                        ChannelGroup channel = null;
                        String icon = "";
                        if (record.idChannel != null) {
                            channel = ShimaApplication.vodById.get(record.idChannel);
                            if(channel!= null) {
                                icon = channel.icon;
                                channelName = channel.name;
                            }
                        }
                        crImage = channel;

                        // Set details
                        String title = record.title != null ? record.title : "عنوان برنامه";
                        String start = record.start;
                        // A missing channel or a null name shows placeholder text.
                        channelName = channelName == null ? "نام کانال" : channelName;

                        // Cast
                        ProgramDeletableHolder programDeletableHolder = (ProgramDeletableHolder) holder;

                        // Set texts
                        programDeletableHolder.programName.setText(title);
                        programDeletableHolder.channelName.setText(channelName);

                        // Start
                        if (start != null)
                        {
                            // The start must be numeric. Otherwise NumberFormatException reaches
                            // the outer catch after the title and channel name are already set.
                            long temp = Long.parseLong(start);
                            String startTime = AppHelper.formatTimeTehran(temp);
                            programDeletableHolder.programStart.setText("شروع : " + startTime);
                        } else {
                            programDeletableHolder.programStart.setText("زمان شروع");
                        }

                        // Duration
                        programDeletableHolder.programDuration.setVisibility(View.GONE);

                        if (icon == null) {
                            icon = "";
                        }
                        // One host name in the icon URL is rewritten to another before loading.
                        icon = icon.replace("clientgw.shimaott.ir", "clientgw.belrilia.ir");
                        Glide.with(context)
                                .load((Object) icon)
                                .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programDeletableHolder.channelImage);

                        String image = "";
                        if (image.equals("")) {
                            // The main image is the channel logo from crImage, which is null when
                            // the channel lookup failed.
                            AppHelper.loadChannelLogo(context, programDeletableHolder.imageView, crImage);
                        } else {
                            Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(programDeletableHolder.imageView);
                        }

                        // Set onClick
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recordings play the Recording itself, not a rebuilt entry.
                                ContentLoader.playEpisode(context, record);
                            }
                        });

                        programDeletableHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion is keyed by the recording id, not the program id.
                                ContentLoader.deleteRecord(context, record.idRecording, position, items, ProgramAdapter.this);
                            }
                        });
                    }
                    break;
                case TYPE_PLAYING_PROGRAM_VERTICAL:
                    final ContentBundle contentBundle = (ContentBundle) items.get(position);
                    // A null bundle gives the placeholder name here, yet contentBundle.source is
                    // read again below without a check, so a null item or channel throws and is
                    // swallowed by the outer catch.
                    channelName = contentBundle != null ? contentBundle.source.name : "نام کانال";
                    if(contentBundle!= null) {
                        ChannelGroup channel = contentBundle.source;
                        crImage = channel;
                    }

                    // If channelsById holds a bundle for this channel with a non-null items list,
                    // that list replaces the one on the bound item. The replacement sticks, so
                    // later binds and the click handler see it too.
                    if(contentBundle.source.id != null) {
                        ContentBundle contentBundle2 = ShimaApplication.channelsById.get(contentBundle.source.id);
                        if(contentBundle2!= null && contentBundle2.items != null) {
                            contentBundle.items = contentBundle2.items;
                        }
                    }

                    // Picks the slot for the program airing now from the bundle's items. If the
                    // slot itself is null, reading .item throws and the outer catch runs.
                    ItemSlot currentProgramSlot = AppHelper.findCurrentProgram(contentBundle);
                    ProgramTimeHolder programTimeHolder = (ProgramTimeHolder) holder;
                    // Set texts
                    if(currentProgramSlot.item != null) {
                        String name = currentProgramSlot.item.title != null ? currentProgramSlot.item.title : "عنوان برنامه";
                        programTimeHolder.programName.setText(name);
                        String duration = currentProgramSlot.item.duration != null ? (currentProgramSlot.item.duration + " دقیقه") : "مدت برنامه";
                        programTimeHolder.programDuration.setText(duration);
                    } else {
                        programTimeHolder.programName.setText("عنوان برنامه");
                        programTimeHolder.programDuration.setText("مدت برنامه");
                    }

                    // source.name may be null, so the placeholder is applied here as well.
                    channelName = channelName == null ? "نام کانال" : channelName;
                    programTimeHolder.channelName.setText(channelName);


                    // Time
                    if (currentProgramSlot.item != null && currentProgramSlot.item.start != null) {
                        // The start is read as epoch milliseconds. Setting the zone after the
                        // instant keeps the instant and recomputes the fields. For example, 0
                        // formats as 03:30:00 in 24-hour time.
                        long temp = Long.parseLong(currentProgramSlot.item.start);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(temp);
                        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
                        String startTime = DateFormat.format("HH:mm:ss", cal).toString();
                        programTimeHolder.programStart.setText("شروع : " + startTime);
                    } else {
                        programTimeHolder.programStart.setText("زمان شروع");
                    }

                    // The icon comes from the bundle's own channel, not from vodById.
                    String icon = contentBundle.source.icon;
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

                    String image = "";
                    if (image.equals("")) {
                        // The main image is the channel logo from the bundle's source channel.
                        AppHelper.loadChannelLogo(context, programTimeHolder.imageView, crImage);
                    } else {
                        Glide.with(context).load((Object) image).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(AppResources.ColorRes.transparent))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(programTimeHolder.imageView);
                    }

                    // A copy that is never reassigned, so the listener can capture it. channelName
                    // is assigned more than once.
                    String finalChannelName = channelName;
                    // Set onClick
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the channel with the bundle, including any items list swapped
                            // in from channelsById above.
                            AppHelper.openChannel(context, contentBundle, finalChannelName);
                        }
                    });


                    break;
                default:
                    break;
            }
        } catch (Exception c) {
            // Rows that fail to bind keep their text but lose their click actions
            holder.itemView.setOnClickListener(null);
            if (holder instanceof ProgramDeletableHolder) {
                ((ProgramDeletableHolder) holder).deleteIcon.setOnClickListener(null);
            }
        }

    }

}
