/*
 * Shows one kind of content row per adapter, such as live TV or radio channels, favorite channels,
 * EPG channel pickers, video posters, banners, program cards, deletable devices or profiles, and
 * subscriptions, all chosen by the layout type given at construction. The same layout type drives
 * both onCreateViewHolder, which inflates the row and wraps it in the matching holder, and
 * onBindViewHolder, which casts the item at each position to the model that branch expects.
 * Channel rows take their program lists from the shared ShimaApplication.channelsById map so each
 * row can show the program on air now. Taps open detail screens through intents, start playback
 * through ContentLoader, or send delete requests whose callbacks get this adapter and its item
 * list. The EPG picker keeps a single selected position in checkedPositions and pushes the chosen
 * channel group into the hosting ActivityEPGPrograms.
 */
package ir.belrilia.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityDetailSubscription;
import ir.belrilia.mobile.activity.ActivityDetailVODBeenContentInfo;
import ir.belrilia.mobile.activity.ActivityDetailVODBeenProduct;
import ir.belrilia.mobile.activity.ActivityEPGPrograms;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.ItemSlot;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.DeviceInfo;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.MenuItem;
import ir.belrilia.mobile.data.model.ProgramEntry;
import ir.belrilia.mobile.data.model.Recording;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.data.model.VodItem;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.holder.BannerTitleHolder;
import org.cyrenia.core.base.holder.ChannelFavoriteHolder;
import org.cyrenia.core.base.holder.ChannelHolder;
import org.cyrenia.core.base.holder.DeletableItemHolder;
import org.cyrenia.core.base.holder.GenericHolder;
import org.cyrenia.core.base.holder.ImageItemHolder;
import org.cyrenia.core.base.holder.ProgramHolder;
import org.cyrenia.core.base.holder.VodHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

import retrofit2.Call;

/**
 * Uses the layout type fixed at construction, not the per-position view type, to decide both
 * inflation and binding, so every row in one instance has the same layout and expects the same
 * item class.
 */
public class ContentAdapter extends RecyclerAdapter {

    /**
     * Layout type for every row of this adapter, chosen once by the caller; both switch statements
     * branch on it.
     */
    AppConfig.LayoutType viewType;
    /**
     * Positions shown as selected in the EPG channel picker; after any tap it holds only the
     * tapped position.
     */
    SparseBooleanArray checkedPositions;

    /**
     * Makes sure position 0 is marked selected only the first time it is bound, so a later tap on
     * another row is not overridden when the first row scrolls back into view.
     */
    private boolean firstItemChecked = false;


    /**
     * The items list must hold objects of the class that the chosen layout type's bind branch
     * casts to, for example ContentBundle for live grids and ContentInfo for video layouts.
     */
    public ContentAdapter(Context context, ArrayList<?> items,AppConfig.LayoutType viewType) {
        super(context, items);
        this.viewType = null;
        this.checkedPositions = new SparseBooleanArray();
        this.viewType = viewType;
    }

    /**
     * Ignores the viewType argument and switches on the adapter's own layout type, so
     * RecyclerView's per-position types play no part in which holder is built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            View tmpView = null;
            RecyclerView.ViewHolder wItem = null;

            // Several layout types share a layout file and holder: TV and radio grids both use
            // row_channel with ChannelHolder, and all three program card types use
            // row_program_vertical with ProgramHolder.
            switch (this.viewType) {

                case TYPE_LIVE_TV_GRID:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel , null);
                    wItem = new ChannelHolder(tmpView, context);
                    break;

                case TYPE_LIVE_RADIO_GRID:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel , null);
                    wItem = new ChannelHolder(tmpView, context);
                    break;

                case TYPE_FAVORITE_CHANNEL_HORIZONTAL:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_favorite , null);
                    wItem = new ChannelFavoriteHolder(tmpView, context);
                    break;

                case TYPE_CHANNELS_EPG_HORIZONTAL:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_epg , null);
                    wItem = new ChannelHolder(tmpView, context);
                    break;

                case TYPE_VOD_GRID:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod_been , null);
                    wItem = new VodHolder(tmpView, context);
                    break;

                case TYPE_VOD_CONTENT_INFO:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod , null);
                    wItem = new VodHolder(tmpView, context);
                    break;

                case TYPE_VOD_PRODUCT:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod , null);
                    wItem = new VodHolder(tmpView, context);
                    break;

                case TYPE_VOD_CONTENT_INFO_HORIZONTAL:
                case TYPE_VOD_PRODUCT_HORIZONTAL:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod_vertical , null);
                    wItem = new VodHolder(tmpView, context);
                    break;

                case TYPE_HALF_BANNER:
                case TYPE_HALF_BANNER_BEENIUS:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_half_banner , null);
                    wItem = new BannerTitleHolder(tmpView, context);
                    break;

                case TYPE_SQUARE_BANNER:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_square_banner , null);
                    wItem = new BannerTitleHolder(tmpView, context);
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_REMINDER:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_vertical , null);
                    wItem = new ProgramHolder(tmpView, context);
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_RECORDING:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_vertical , null);
                    wItem = new ProgramHolder(tmpView, context);
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_vertical , null);
                    wItem = new ProgramHolder(tmpView, context);
                    break;

                case TYPE_HORIZONTAL_WITH_DELETE_DEVICE:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_with_delete_device , null);
                    wItem = new DeletableItemHolder(tmpView, context);
                    break;

                case TYPE_HORIZONTAL_WITH_DELETE_PROFILES:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_with_delete , null);
                    wItem = new DeletableItemHolder(tmpView, context);
                    break;

                case TYPE_SUBSCRIPTION:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_subscription , null);
                    wItem = new ImageItemHolder(tmpView, context);
                    break;

                // Any type without a layout here gets the placeholder row.
                default:
                    tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_none , null);
                    wItem = new GenericHolder(tmpView, context);
            }
            return wItem;
        } catch (Exception ex) {
            View tmpView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_none , null);
            return new GenericHolder(tmpView, context);
        }

    }

    /**
     * Each branch casts the item and the holder to the types its onCreateViewHolder branch
     * produced, fills text and images, and installs click listeners. An exception thrown while
     * binding is caught at the end of the method, so the row keeps whatever was set before the
     * failure. Exceptions raised later inside click listeners run outside this try block.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            // Layout types not listed here, such as the default placeholder, bind nothing.
            switch (viewType) {
                case TYPE_LIVE_TV_GRID:
                    bindChannelItem(holder, position, viewType);
                    break;
                case TYPE_LIVE_RADIO_GRID:
                    bindChannelItem(holder, position, viewType);
                    break;
                case TYPE_FAVORITE_CHANNEL_HORIZONTAL:
                    // Favorite row: a null bundle or a bundle with no source leaves the recycled
                    // row untouched.
                    final ContentBundle bundle4 = (ContentBundle) items.get(position);
                    if (bundle4 == null || bundle4.source == null) { break; }

                    ChannelFavoriteHolder channelFavoriteHolder = (ChannelFavoriteHolder) holder;
                    String channelTitle3 = bundle4.source.name;
                    if (channelTitle3 == null) { channelTitle3 = ""; }
                    channelFavoriteHolder.channelTitle.setText(channelTitle3);

                    // Replaces the row's program list with the list cached in channelsById for the
                    // same channel id, so the current-program lookup below sees the latest
                    // schedule. If the id is null or not cached, the bundle's own list is kept.
                    if (bundle4.source.id != null) {
                        ContentBundle bundle5 = ShimaApplication.channelsById.get(bundle4.source.id);
                        if (bundle5 != null && bundle5.items != null) {
                            bundle4.items = bundle5.items;
                        }
                    }

                    ItemSlot currentProgram3 = null;
                    currentProgram3 = AppHelper.findCurrentProgram(bundle4);
                    // Sets an empty title when there is no current program, so a recycled row does
                    // not keep the previous channel's program name.
                    if (currentProgram3.item != null && currentProgram3.item.title != null) {
                        channelFavoriteHolder.programTitle.setText(currentProgram3.item.title);
                    } else {
                        channelFavoriteHolder.programTitle.setText("");
                    }

                    String channelLogoUrl3 = bundle4.source.icon;
                    if (channelLogoUrl3 == null) { channelLogoUrl3 = ""; }
                    // Rewrites the logo host before loading; a null icon becomes an empty string,
                    // so Glide gets a non-null model.
                    channelLogoUrl3 = channelLogoUrl3.replace("gateway.oldhost.example", "gateway.newhost.example");
                    Glide.with(context).load(channelLogoUrl3).apply(new RequestOptions().centerCrop().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(channelFavoriteHolder.channelImage);

                    final String channelTitle4 = channelTitle3;
                    // The title is copied into a final local because the lambda needs an
                    // effectively final value.
                    channelFavoriteHolder.rootView.setOnClickListener(view -> AppHelper.openChannel(context, bundle4, channelTitle4));

                    channelFavoriteHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    // Un-favorite: removes the channel id from the stored favorites, saves them,
                    // then removes this row from the list.
                    channelFavoriteHolder.favoriteIcon.setOnClickListener(view -> {

                        String id = bundle4.source.id;
                        StringList existItems = AppHelper.loadFavoriteChannels();
                        ArrayList<String> tags = existItems.tags;
                        // Every match is removed, not only the first, and i is stepped back so the
                        // element that shifted into index i is checked too. For example, tags [a,
                        // b, a] with id a: index 0 is removed and i returns to 0, b is kept, then
                        // the a now at index 1 is removed, leaving [b].
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).equals(id)) {
                                tags.remove(i);
                                i--;
                            }
                        }

                        // Saves a new StringList filled with the remaining ids rather than the
                        // loaded instance.
                        StringList updatedtags = new StringList();
                        updatedtags.tags.addAll(tags);
                        AppHelper.saveFavoriteChannels(updatedtags);
                        // The holder's current position is read at tap time, since earlier rows
                        // may have been removed without rebinding this one.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) { return; }
                        items.remove(currentPosition);
                        notifyItemRemoved(currentPosition);
                    });
                    break;

                case TYPE_CHANNELS_EPG_HORIZONTAL:

                    // The first time position 0 is bound, it becomes the default selected channel
                    // group.
                    if(!firstItemChecked && position == 0){
                        checkedPositions.put(position,true);
                        firstItemChecked = true;
                    }

                    final ChannelGroup channel = (ChannelGroup) items.get(position);
                    if (channel == null) { break; }

                    ChannelHolder channelHolder2 = (ChannelHolder) holder;

                    // Positions missing from checkedPositions read as false, so only the recorded
                    // position shows as selected.
                    channelHolder2.rootView.setSelected(checkedPositions.get(position,false));

                    String channelTitle = channel.name;
                    if (channelTitle == null) { channelTitle = ""; }
                    channelHolder2.channelTitle.setText(channelTitle);

                    String channelLogoUrl = channel.icon;
                    if (channelLogoUrl == null) { channelLogoUrl = ""; }
                    channelLogoUrl = channelLogoUrl.replace("gateway.oldhost.example", "gateway.newhost.example");
                    Glide.with(context).load(channelLogoUrl).apply(new RequestOptions().centerCrop().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(channelHolder2.channelImage);

                    // Selecting a channel group makes the host activity load its programs and
                    // moves the highlight to this row.
                    channelHolder2.rootView.setOnClickListener(view -> {

                        // The context must be an ActivityEPGPrograms, and its programsAdapter must
                        // be an EpgAdapter; otherwise these casts throw when the row is tapped.
                        ActivityEPGPrograms activityEPGPrograms = (ActivityEPGPrograms) context;
                        activityEPGPrograms.selectedGroup = channel;
                        activityEPGPrograms.refreshPrograms();

                        // Clearing before putting keeps at most one selected position. The program
                        // list's own selections are reset because they belonged to the previous
                        // group.
                        checkedPositions.clear();
                        checkedPositions.put(position,true);
                        ((EpgAdapter)activityEPGPrograms.programsAdapter).selectedPositions.clear();

                        // Redraws every row so the old highlight is removed and the new one is
                        // drawn.
                        notifyDataSetChanged();
                    });
                    break;


                case TYPE_VOD_GRID:
                    // Generic video grid: the item's contentType, which the typed video branches
                    // below may have set, decides which detail screen opens.
                    final ContentInfo contentInfo = (ContentInfo) items.get(position);
                    VodHolder vodHolder = (VodHolder) holder;
                    String title = contentInfo.title;
                    if (title == null) { title = ""; }
                    vodHolder.title.setText(title);

                    // Genre and year are written only when the details and the field are present.
                    if (contentInfo.details != null) {

                        if (contentInfo.details.genres != null) {
                            vodHolder.genre.setText(contentInfo.details.genres.toString());
                        }
                        if (contentInfo.details.year != null) {
                            vodHolder.releaseYear.setText(contentInfo.details.year);
                        }
                    }

                    String url2 = contentInfo.poster;
                    if (url2 == null) { url2 = ""; }
                    Glide.with(context).load(url2).apply(new RequestOptions().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(vodHolder.imageView);

                    final String finalTitle = title;
                    vodHolder.rootView.setOnClickListener(v -> {

                        // Anything other than CONTENT_INFO, including an unset type, opens the
                        // product detail screen.
                        if (contentInfo.contentType == ContentInfo.ContentType.CONTENT_INFO) {
                            openContentInfo(contentInfo, finalTitle, vodHolder, position);
                        } else {
                            openProductDetail(contentInfo, finalTitle, vodHolder, position);
                        }
                    });
                    break;

                case TYPE_VOD_CONTENT_INFO:
                case TYPE_VOD_CONTENT_INFO_HORIZONTAL:
                    final ContentInfo contentInfo2 = (ContentInfo) items.get(position);
                    // Marks the item as content-info in place. The same object then opens the
                    // content-info screen in this branch and also in a generic video grid that is
                    // given it later.
                    contentInfo2.contentType = ContentInfo.ContentType.CONTENT_INFO;
                    VodHolder vodHolder2 = (VodHolder) holder;
                    String title2 = contentInfo2.title;
                    if (title2 == null) { title2 = ""; }
                    vodHolder2.title.setText(title2);

                    if (contentInfo2.details != null) {
                        if (contentInfo2.details.genres != null) {
                            vodHolder2.genre.setText(contentInfo2.details.genres.toString());
                        }
                        if (contentInfo2.details.year != null) {
                            vodHolder2.releaseYear.setText(contentInfo2.details.year);
                        }
                    }

                    String url4 = contentInfo2.poster;
                    if (url4 == null) { url4 = ""; }
                    Glide.with(context).load(url4).apply(new RequestOptions().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(vodHolder2.imageView);

                    final String finalTitle2 = title2;
                    vodHolder2.rootView.setOnClickListener(v -> openContentInfo(contentInfo2, finalTitle2, vodHolder2, position));
                    break;

                case TYPE_VOD_PRODUCT:
                case TYPE_VOD_PRODUCT_HORIZONTAL:
                    final ContentInfo contentInfo3 = (ContentInfo) items.get(position);
                    // Marks the item as a product in place, the counterpart of the content-info
                    // branch above.
                    contentInfo3.contentType = ContentInfo.ContentType.PRODUCT;
                    VodHolder vodHolder3 = (VodHolder) holder;
                    String title3 = contentInfo3.title;
                    if (title3 == null) { title3 = ""; }
                    vodHolder3.title.setText(title3);

                    if (contentInfo3.details != null) {
                        if (contentInfo3.details.genres != null) {
                            vodHolder3.genre.setText(contentInfo3.details.genres.toString());
                        }
                        if (contentInfo3.details.year != null) {
                            vodHolder3.releaseYear.setText(contentInfo3.details.year);
                        }
                    }

                    String url5 = contentInfo3.poster;
                    if (url5 == null) { url5 = ""; }
                    Glide.with(context).load(url5).apply(new RequestOptions().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(vodHolder3.imageView);

                    final String finalTitle3 = title3;
                    vodHolder3.rootView.setOnClickListener(v -> openProductDetail(contentInfo3, finalTitle3, vodHolder3, position));
                    break;

                case TYPE_HALF_BANNER:
                case TYPE_SQUARE_BANNER:
                    // The item is round-tripped through JSON into MenuItem, so this branch
                    // accepts any item whose fields serialize under matching names, not only
                    // MenuItem instances.
                    String jsonData = ApiCallback.toJson(items.get(position));
                    final MenuItem menuItem2 = new Gson().fromJson(jsonData, MenuItem.class);

                    BannerTitleHolder bannerTitleHolder = (BannerTitleHolder) holder;
                    String bannerUrl = menuItem2.src;
                    bannerTitleHolder.bannerTitle.setText(menuItem2.title);

                    if (bannerUrl == null) { bannerUrl = ""; }
                    // When an image URL exists the title is hidden and the image replaces it;
                    // otherwise the title is shown and any previous image is cleared.
                    if (!bannerUrl.equals("")) {
                        bannerTitleHolder.bannerTitle.setVisibility(View.GONE);
                        Glide.with(context).load(bannerUrl).apply(new RequestOptions().error(R.color.gray)).into(bannerTitleHolder.bannerImage);
                    } else {
                        bannerTitleHolder.bannerTitle.setVisibility(View.VISIBLE);
                        Glide.with(context).clear(bannerTitleHolder.bannerImage);
                    }

                    // Any exception from openAction is caught inside the listener, so a tap on a
                    // banner with a missing or unusable action does nothing.
                    bannerTitleHolder.itemView.setOnClickListener(view -> {
                        try {
                            TagAdapter.openAction(context, menuItem2.onClick, menuItem2.title);
                        } catch (Exception e) {
                        }
                    });
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_REMINDER:
                    // Reminder card: program title plus the logo and name of the channel found by
                    // id in vodById.
                    final ProgramEntry reminder = (ProgramEntry) items.get(position);
                    ProgramHolder programHolderReminder = (ProgramHolder) holder;
                    programHolderReminder.programName.setText(reminder.title);

                    if ("".equals("")) {
                        if (reminder.idChannel != null) {
                            // vodById maps a channel id to its ChannelGroup. The lookup may return
                            // null, and that result is passed to loadChannelLogo unchanged.
                            ChannelGroup channel3 = ShimaApplication.vodById.get(reminder.idChannel);
                            AppHelper.loadChannelLogo(context, programHolderReminder.imageView, channel3);
                        }
                    } else {
                        Glide.with(context).load("").apply(new RequestOptions().centerCrop().placeholder(R.color.gray)).transition(DrawableTransitionOptions.withCrossFade()).into(programHolderReminder.imageView);
                    }

                    // The channel's icon goes into channelImage and its name into channelName,
                    // each only when present, so a missing channel leaves both views as they were.
                    if (reminder.idChannel != null) {
                        ChannelGroup channel4 = ShimaApplication.vodById.get(reminder.idChannel);
                        if (channel4 != null) {
                            if (channel4.icon != null) {
                                String channelLogoUrl5 = channel4.icon;
                                // Same logo host rewrite as the channel rows.
                                channelLogoUrl5 = channelLogoUrl5.replace("gateway.oldhost.example", "gateway.newhost.example");
                                Glide.with(context).load(channelLogoUrl5).apply(new RequestOptions().centerCrop().placeholder(R.color.transparent)).transition(DrawableTransitionOptions.withCrossFade()).into(programHolderReminder.channelImage);
                            }

                            if (channel4.name != null) {
                                programHolderReminder.channelName.setText(channel4.name);
                            }
                        }
                    }

                    // Builds an EpgEntry from the reminder's channel id, program id, title and
                    // start time and asks ContentLoader to play the channel from that entry.
                    programHolderReminder.itemView.setOnClickListener(v -> {
                        EpgEntry epgEntry = new EpgEntry();
                        epgEntry.idChannel = reminder.idChannel;
                        epgEntry.idProgram = reminder.idProgram;
                        epgEntry.title = reminder.title;
                        epgEntry.start = reminder.start;
                        ContentLoader.playChannel(context, epgEntry);
                    });
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_RECORDING:
                    // Recording card: laid out like the reminder card, but a tap plays the
                    // recording itself.
                    final Recording recording = (Recording) items.get(position);

                    ProgramHolder programHolderRecording = (ProgramHolder) holder;
                    programHolderRecording.programName.setText(recording.title);

                    if ("".equals("")) {
                        if (recording.idChannel != null) {
                            ChannelGroup channel5 = ShimaApplication.vodById.get(recording.idChannel);
                            AppHelper.loadChannelLogo(context, programHolderRecording.imageView, channel5);
                        }
                    } else {
                        Glide.with(context).load("").apply(new RequestOptions().centerCrop().placeholder(R.color.gray)).transition(DrawableTransitionOptions.withCrossFade()).into(programHolderRecording.imageView);
                    }

                    if (recording.idChannel != null) {
                        ChannelGroup channel6 = ShimaApplication.vodById.get(recording.idChannel);
                        if (channel6 != null) {
                            if (channel6.icon != null) {
                                String channelLogoUrl9 = channel6.icon;
                                channelLogoUrl9 = channelLogoUrl9.replace("gateway.oldhost.example", "gateway.newhost.example");
                                Glide.with(context).load(channelLogoUrl9).apply(new RequestOptions().centerCrop().placeholder(R.color.transparent)).transition(DrawableTransitionOptions.withCrossFade()).into(programHolderRecording.channelImage);
                            }

                            if (channel6.name != null) {
                                programHolderRecording.channelName.setText(channel6.name);
                            }
                        }
                    }

                    programHolderRecording.itemView.setOnClickListener(v -> ContentLoader.playEpisode(context, recording));
                    break;

                case TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA:
                    // EPG row card: like a live channel row, but shown on the program card layout
                    // with the program name under the channel name.
                    final ContentBundle bundle2 = (ContentBundle) items.get(position);
                    ProgramHolder epgRowHolder = (ProgramHolder) holder;

                    if (bundle2 == null || bundle2.source == null) { break; }

                    String channelTitle2 = bundle2.source.name;
                    if (channelTitle2 == null) { channelTitle2 = ""; }
                    epgRowHolder.channelName.setText(channelTitle2);

                    // The cached program list is copied in and the channel icon is loaded only
                    // when the source has an id.
                    if (bundle2.source.id != null) {

                        ContentBundle bundle3 = ShimaApplication.channelsById.get(bundle2.source.id);
                        if (bundle3 != null && bundle3.items != null) {
                            bundle2.items = bundle3.items;
                        }

                        if (bundle2.source.icon != null) {
                            String channelLogoUrl7 = bundle2.source.icon;
                            channelLogoUrl7 = channelLogoUrl7.replace("gateway.oldhost.example", "gateway.newhost.example");
                            Glide.with(context).load(channelLogoUrl7).apply(new RequestOptions().centerCrop().placeholder(R.color.transparent)).transition(DrawableTransitionOptions.withCrossFade()).into(epgRowHolder.channelImage);
                        }
                    }

                    // Runs after the program list has been replaced, so the current program comes
                    // from the cached schedule when there is one.
                    ItemSlot currentProgram2 = AppHelper.findCurrentProgram(bundle2);
                    if (currentProgram2.item != null && currentProgram2.item.title != null) {
                        epgRowHolder.programName.setText(currentProgram2.item.title);
                    } else {
                        epgRowHolder.programName.setText("");
                    }

                    if ("".equals("")) {
                        // Loads the channel logo into the large image view through the shared
                        // helper, separately from the small channelImage above.
                        AppHelper.loadChannelLogo(context, epgRowHolder.imageView, bundle2.source);

                    } else {
                        Glide.with(context).load("").apply(new RequestOptions().centerCrop().placeholder(R.color.gray)).transition(DrawableTransitionOptions.withCrossFade()).into(epgRowHolder.imageView);
                    }

                    final String channelTitle5 = channelTitle2;
                    // Opens the channel using the bundle, which now carries the refreshed program
                    // list.
                    epgRowHolder.itemView.setOnClickListener(view -> AppHelper.openChannel(context, bundle2, channelTitle5));

                    break;

                case TYPE_HORIZONTAL_WITH_DELETE_DEVICE:
                    // Device row: the description is shown as the title and the delete icon
                    // removes the device through the API.
                    final DeviceInfo deviceInfo = (DeviceInfo) items.get(position);
                    DeletableItemHolder deletableItemHolder = (DeletableItemHolder) holder;

                    if (deviceInfo == null){ break; }

                    String itemTitle = deviceInfo.deviceDescription;
                    if (itemTitle == null) {itemTitle = "";}
                    deletableItemHolder.itemTitle.setText(itemTitle);

                    // Devices have no image URL, so the view keeps the smartphone placeholder
                    // icon.
                    String itemUrl = "";
                    Glide.with(context).load(itemUrl).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_smartphone)).transition(DrawableTransitionOptions.withCrossFade()).into(deletableItemHolder.itemImage);

                    deletableItemHolder.deleteIcon.setOnClickListener(v -> {
                        // A device without an id sends no request.
                        if (deviceInfo == null || deviceInfo.deviceId == null){
                            return;
                        }
                        // The region id and the current profile id are read from stored
                        // preferences each time the icon is tapped.
                        Call<Object> call = ShimaApplication.getApiService().deleteDevice(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), deviceInfo.deviceId);
                        // The callback gets the call, the item list, the position captured when
                        // the row was bound, and this adapter.
                        call.enqueue(new ContentLoader.DeleteDeviceCallback(context , call , items , position ,ContentAdapter.this));
                    });
                    break;

                case TYPE_HORIZONTAL_WITH_DELETE_PROFILES:
                    // Profile row: name and avatar, with a delete icon that works like the device
                    // row.
                    final UserProfile userProfile = (UserProfile) items.get(position);

                    DeletableItemHolder deletableProfileHolder = (DeletableItemHolder) holder;
                    if (userProfile == null){ break; }

                    String profileTitle = userProfile.name;
                    if (profileTitle == null) {profileTitle = "";}
                    deletableProfileHolder.itemTitle.setText(profileTitle);

                    // A missing avatar link becomes an empty string, so the round launcher
                    // placeholder remains.
                    String itemProfileUrl = userProfile.avatarResourceLink;
                    if (itemProfileUrl ==null){itemProfileUrl="";}
                    Glide.with(context).load(itemProfileUrl).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_round)).transition(DrawableTransitionOptions.withCrossFade()).into(deletableProfileHolder.itemImage);

                    deletableProfileHolder.deleteIcon.setOnClickListener(v -> {
                        if (userProfile == null || userProfile.idProfile == null){
                            return;
                        }

                        // Same request pattern as device deletion, but with the profile's own id
                        // as the last argument.
                        Call<Object> call = ShimaApplication.getApiService().deleteProfile(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), userProfile.idProfile);
                        call.enqueue(new ContentLoader.DeleteProfileCallback(context , call , items , position ,ContentAdapter.this));
                    });
                    break;

                case TYPE_SUBSCRIPTION:
                    // Subscription row: a tap opens the subscription detail screen with the whole
                    // VodItem.
                    final VodItem vodItem = (VodItem) items.get(position);

                    ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
                    if (vodItem == null){ break; }

                    String subscriptionTitle = vodItem.title;
                    if (subscriptionTitle ==null){subscriptionTitle ="";}
                    imageItemHolder.itemTitle.setText(subscriptionTitle);

                    String subscriptionUrl = vodItem.poster;
                    if (subscriptionUrl ==null){subscriptionUrl ="";}
                    Glide.with(context).load(subscriptionUrl).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_round)).transition(DrawableTransitionOptions.withCrossFade()).into(imageItemHolder.itemImage);

                    imageItemHolder.itemView.setOnClickListener(view -> {

                        String title_toolbar = vodItem.title;
                        // A null title is replaced by a fixed fallback string for the detail
                        // screen's toolbar; the row itself shows an empty title in that case.
                        if(title_toolbar == null){title_toolbar = "عنوان اشتراک";}

                        Intent intent = new Intent(context, ActivityDetailSubscription.class);
                        Bundle extras = new Bundle();
                        extras.putString("BUNDLE_TOOLBAR_TITLE",title_toolbar);
                        // The request type tells the detail screen this is a subscription; the
                        // VodItem travels as a Serializable under BUNDLE_OBJECT.
                        extras.putSerializable("BUNDLE_TYPE_CALL_METHOD", AppConstants.VodRequestType.TYPE_VOD_SUBSCRIPTION);
                        extras.putSerializable("BUNDLE_OBJECT", vodItem);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                    });
                    break;

                case TYPE_HALF_BANNER_BEENIUS:
                    // Banner variant: the item must already be a MenuItem, with no JSON conversion
                    // as in the other banner branch.
                    final MenuItem menuItem3 = (MenuItem) items.get(position);

                    BannerTitleHolder bannerTitleHolderBeenius = (BannerTitleHolder) holder;
                    String bannerUrlBeenius = menuItem3.src;
                    bannerTitleHolderBeenius.bannerTitle.setText(menuItem3.title);

                    // Cycle through three background gradients by position
                    int i = position % 3;
                    // Position 4 gives 4 % 3 = 1, so it gets the green gradient; positions 0, 3, 6
                    // are orange.
                    switch (i){
                        case 0:
                            bannerTitleHolderBeenius.bannerImage.setBackgroundResource(R.drawable.gradient_bg_orange);
                            break;
                        case 1:
                            bannerTitleHolderBeenius.bannerImage.setBackgroundResource(R.drawable.gradient_bg_green);
                            break;
                        case 2:
                            bannerTitleHolderBeenius.bannerImage.setBackgroundResource(R.drawable.gradient_bg_blue);
                            break;
                    }

                    if (bannerUrlBeenius == null) { bannerUrlBeenius = ""; }

                    // The image is always requested, even for an empty URL, and loads over the
                    // gradient background set above.
                    Glide.with(context).load(bannerUrlBeenius).apply(new RequestOptions().centerCrop().placeholder(R.color.gray)).transition(DrawableTransitionOptions.withCrossFade()).into(bannerTitleHolderBeenius.bannerImage);

                    // Unlike the other banner branch, an exception from openAction here is not
                    // caught inside the listener.
                    bannerTitleHolderBeenius.itemView.setOnClickListener(view -> TagAdapter.openAction(context, menuItem3.onClick, menuItem3.title));
                    break;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Shared binder for the live TV and radio grids. It shows the channel name, the program on air
     * now and the logo, and a tap opens the channel.
     */
    private void bindChannelItem(RecyclerView.ViewHolder holder, int position, AppConfig.LayoutType viewType) {
        final ContentBundle bundle = (ContentBundle) items.get(position);
        if (bundle == null || bundle.source == null) { return; }

        ChannelHolder channelHolder = (ChannelHolder) holder;
        String channelTitle = bundle.source.name;
        if (channelTitle == null) { channelTitle = ""; }
        channelHolder.channelTitle.setText(channelTitle);

        // Both layout types read the same channelsById map. For any other type bundle2 stays null
        // and the bundle keeps its own program list.
        if (bundle.source.id != null) {
            ContentBundle bundle2 = null;
            if (viewType == AppConfig.LayoutType.TYPE_LIVE_TV_GRID) {
                bundle2 = ShimaApplication.channelsById.get(bundle.source.id);
            } else if (viewType == AppConfig.LayoutType.TYPE_LIVE_RADIO_GRID) {
                bundle2 = ShimaApplication.channelsById.get(bundle.source.id);
            }

            if (bundle2 != null && bundle2.items != null) {
                bundle.items = bundle2.items;
            }
        }

        ItemSlot currentProgram = null;
        // Looks up the current program after the program list has been refreshed; with no current
        // item the title is cleared.
        currentProgram = AppHelper.findCurrentProgram(bundle);
        if (currentProgram.item != null && currentProgram.item.title != null) {
            channelHolder.programTitle.setText(currentProgram.item.title);
        } else {
            channelHolder.programTitle.setText("");
        }

        // Logo URLs may still point at the old image host
        String channelLogoUrl = bundle.source.icon;
        if (channelLogoUrl == null) { channelLogoUrl = ""; }
        channelLogoUrl = channelLogoUrl.replace("gateway.oldhost.example", "gateway.newhost.example");
        Glide.with(context).load(channelLogoUrl).apply(new RequestOptions().centerCrop().placeholder(R.color.white)).transition(DrawableTransitionOptions.withCrossFade()).into(channelHolder.channelImage);

        final String finalChannelTitle = channelTitle;
        // The bundle captured here is the refreshed one, so openChannel sees the same program list
        // the row displayed.
        channelHolder.rootView.setOnClickListener(view -> AppHelper.openChannel(context, bundle, finalChannelTitle));
    }

    /**
     * Opens the product detail screen with the item and toolbar title. On API 21 and later it runs
     * a shared-element transition on the poster, for which the context must be an Activity.
     */
    final void openProductDetail(ContentInfo contentInfo , String title , VodHolder vodHolder , int position){
        Intent intent = new Intent(context, ActivityDetailVODBeenProduct.class);
        Bundle extras = new Bundle();
        extras.putSerializable("BUNDLE_OBJECT", contentInfo);
        extras.putString("BUNDLE_TOOLBAR_TITLE",title);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The name is made unique per position, for example position 3 gives
            // poster_transition3, and the same name is passed under TRANSITION in the extras.
            vodHolder.imageView.setTransitionName("poster_transition"+position);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context , vodHolder.imageView , vodHolder.imageView.getTransitionName());
            extras.putString("TRANSITION" , "poster_transition"+position);

            intent.putExtras(extras);
            context.startActivity(intent , options.toBundle());

        }
        else {
            // Before API 21 there are no shared-element transitions, so the activity starts
            // without options.
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * Mirrors openProductDetail but targets the content-info detail screen, with the same extras,
     * transition naming and API level split.
     */
    final void openContentInfo(ContentInfo contentInfo , String title , VodHolder vodHolder , int position){
        Intent intent = new Intent(context, ActivityDetailVODBeenContentInfo.class);
        Bundle extras = new Bundle();
        extras.putSerializable("BUNDLE_OBJECT", contentInfo);
        extras.putString("BUNDLE_TOOLBAR_TITLE",title);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            vodHolder.imageView.setTransitionName("poster_transition"+position);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context , vodHolder.imageView , vodHolder.imageView.getTransitionName());
            extras.putString("TRANSITION" , "poster_transition"+position);

            intent.putExtras(extras);
            context.startActivity(intent , options.toBundle());

        }
        else {
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

}
