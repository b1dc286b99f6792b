/*
 * Builds a personal home screen as a vertical list of heading rows and horizontal card rows for
 * favourite channels, recommended videos, reminders and recordings. onListReady adds every row to
 * the shared items list at once, with an empty data list in each card row. It then starts one
 * request per card row, and each callback fills that row's list and refreshes the adapter. The
 * screen order is therefore fixed by the order rows are appended, not by the order responses
 * arrive. addTvProgramsSegment appends a TV programs heading row and is called before the
 * reminders row and again before the recordings row.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.HomeStructureAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.ContentInfoList;
import ir.belrilia.mobile.data.model.ProgramEntry;
import ir.belrilia.mobile.data.model.RecordingList;
import ir.belrilia.mobile.data.model.StringList;
import ir.belrilia.mobile.model.dto.ContentBundle;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.CategorySegment;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;

public class ActivityHomeMyContent extends ActivityList {
    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_list2);
    }

    @Override
    public final void readExtras(Bundle extras) {
        super.readExtras(extras);
    }

    @Override
    public final void onListReady() {

        // The base class may already hold a list, so one is created only when missing; every row
        // below is appended to this same list.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter wraps the same items list, so the rows appended later in this method and the
        // data filled in by the callbacks are what it renders once notified.
        adapter = new HomeStructureAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        //////////////////////////CHANNELS
        Segment segmentChannel = new Segment();
        segmentChannel.title = "کانال ها";
        // A heading row only; the channel cards live in the horizontal row added next.
        HomeStructureRow itemStructure1 = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentChannel);
        items.add(itemStructure1);

        RowHorizontalCategory rowChannelRowCategory = new RowHorizontalCategory();

        CategorySegment segmentChannelChild = new CategorySegment();
        segmentChannelChild.type = AppConfig.LayoutType.TYPE_LIVE_TV_GRID;
        // The data list exists before the request starts, so the row can be shown empty now and
        // filled in place by the callback.
        segmentChannelChild.data = new ArrayList<>();
        rowChannelRowCategory.title = "کانال های مورد علاقه کاربر";
        rowChannelRowCategory.item = segmentChannelChild;
        HomeStructureRow itemStructureChannelRowCategory = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowChannelRowCategory);
        items.add(itemStructureChannelRowCategory);

        // Requests the ids of the favourite channels for the region and profile stored in
        // preferences.
        retrofit2.Call<StringList> call10 = ShimaApplication.getApiService().getFavouriteChannels(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                ShimaApplication.getPreference("USER_PROFILE_ID"));

        call10.enqueue(new ApiCallback<StringList>(activity, call10) {
            @Override
            public void onResponse(retrofit2.Call<StringList> call, retrofit2.Response<StringList> response) {
                StringList result = response.body();
                // If the body or its items are null, the row stays empty and the adapter is not
                // notified.
                if (result != null && result.items != null) {
                    for (int i = 0; i < result.items.size(); i++) {
                        // Each id is resolved in two steps: first to a ChannelGroup through
                        // vodById, then through that group's id to a ContentBundle in
                        // channelsById. An id that misses either map is skipped without error, and
                        // matches keep the response order.
                        ChannelGroup channelGroup = ShimaApplication.vodById.get(result.items.get(i));
                        if (channelGroup != null) {
                            ContentBundle channelItem = ShimaApplication.channelsById.get(channelGroup.id);
                            if (channelItem != null) {
                                segmentChannelChild.data.add(channelItem);
                            }
                        }
                    }
                    // The adapter is notified once after the loop rather than once per added
                    // channel.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //////////////////////////CHANNELS END

        //////////////////////////VOD
        Segment segmentVOD = new Segment();
        segmentVOD.title = "ویدیو ها";
        HomeStructureRow itemStructureVOD = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentVOD);
        items.add(itemStructureVOD);

        RowHorizontalCategory rowVODRowCategory = new RowHorizontalCategory();

        CategorySegment categorySegmentVODItem = new CategorySegment();
        categorySegmentVODItem.type = AppConfig.LayoutType.TYPE_VOD_PRODUCT;
        categorySegmentVODItem.data = new ArrayList<>();
        rowVODRowCategory.title = "ویدیو های پیشنهادی";
        rowVODRowCategory.item = categorySegmentVODItem;
        HomeStructureRow itemStructureVODRowCategory = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowVODRowCategory);
        items.add(itemStructureVODRowCategory);

        // The recommendation request uses the same region and profile preferences, plus the
        // literal arguments 18, 1 and "true".
        retrofit2.Call<ContentInfoList> callRecommended = ShimaApplication.getApiService().getSystemRecommendations(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                ShimaApplication.getPreference("USER_PROFILE_ID"),
                18, 1, "true"
        );

        callRecommended.enqueue(new ApiCallback<ContentInfoList>(activity, callRecommended) {
            @Override
            public void onResponse(retrofit2.Call<ContentInfoList> call, retrofit2.Response<ContentInfoList> response) {
                // The progress view is hidden as soon as any response arrives, even when the body
                // turns out to be null.
                progressView.setVisibility(View.GONE);
                ContentInfoList result = response.body();
                if (result != null && result.items != null) {
                    for (int i = 0; i < result.items.size(); i++) {
                        // Items are appended one by one in response order to the data list already
                        // referenced by the VOD row.
                        categorySegmentVODItem.data.add(result.items.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        //////////////////////////VOD END

        //////////////////////////TV PROGRAMS
        addTvProgramsSegment();

        // The reminders row comes right after the TV programs heading appended by the helper call
        // above it.
        RowHorizontalCategory rowTvReminderRowCategory = new RowHorizontalCategory();

        CategorySegment segmentTvReminderChild = new CategorySegment();
        segmentTvReminderChild.type = AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_CARD_REMINDER;
        segmentTvReminderChild.data = new ArrayList<>();
        rowTvReminderRowCategory.title = "یادآوری ها";
        rowTvReminderRowCategory.item = segmentTvReminderChild;
        HomeStructureRow itemStructureTvReminderRowCategory = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowTvReminderRowCategory);
        items.add(itemStructureTvReminderRowCategory);

        // These locals are captured by the anonymous callback below; the progress view is checked
        // for null here and inside the callback.
        Activity mActivity_ = activity;
        ProgressView mProgressView_ = progressView;
        if (mProgressView_ != null) {
            // The progress view is shown while reminders load and is hidden again by this
            // request's callback.
            mProgressView_.setVisibility(View.VISIBLE);
        }

        retrofit2.Call<ArrayList<ProgramEntry>> call2 = ShimaApplication.getApiService().getReminders(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                ShimaApplication.getPreference("USER_PROFILE_ID")
        );

        call2.enqueue(new ApiCallback<ArrayList<ProgramEntry>>(mActivity_, call2) {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<ProgramEntry>> call, retrofit2.Response<ArrayList<ProgramEntry>> response) {
                if (mProgressView_ != null) {
                    mProgressView_.setVisibility(View.GONE);
                }
                // The reminders and recordings callbacks call the base onResponse before reading
                // the body, which the channel and recommendation callbacks do not do.
                super.onResponse(call, response);

                ArrayList<ProgramEntry> result = response.body();
                if (result != null) {
                    // The whole returned list is added at once; the adapter is notified even when
                    // the body is null.
                    segmentTvReminderChild.data.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The helper appends a new heading row on every call, so this second call places another
        // TV programs heading directly above the recordings row.
        addTvProgramsSegment();

        RowHorizontalCategory rowTvRecordRowCategory = new RowHorizontalCategory();

        CategorySegment segmentTvRecordChild = new CategorySegment();
        segmentTvRecordChild.type = AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_CARD_RECORDING;
        segmentTvRecordChild.data = new ArrayList<>();
        rowTvRecordRowCategory.title = "برنامه های ضبط شده";
        rowTvRecordRowCategory.item = segmentTvRecordChild;
        HomeStructureRow itemStructureTvRecordRowCategory = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowTvRecordRowCategory);
        items.add(itemStructureTvRecordRowCategory);

        Activity mActivity_2 = activity;
        ProgressView mProgressView_2 = progressView;
        if (mProgressView_2 != null) {
            mProgressView_2.setVisibility(View.VISIBLE);
        }

        // Requests recordings with the literal arguments "epg", 18 and 1 in addition to the region
        // and profile preferences.
        retrofit2.Call<RecordingList> call3 = ShimaApplication.getApiService().getRecordings(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                ShimaApplication.getPreference("USER_PROFILE_ID"),
                "epg", 18, 1);

        call3.enqueue(new ApiCallback<RecordingList>(mActivity_2, call3) {
            @Override
            public void onResponse(retrofit2.Call<RecordingList> call, retrofit2.Response<RecordingList> response) {
                if (mProgressView_2 != null) {
                    mProgressView_2.setVisibility(View.GONE);
                }
                super.onResponse(call, response);

                RecordingList result = response.body();
                // Both the body and its items list are checked before they are added; a miss
                // leaves the row empty but still refreshes the adapter.
                if (result != null && result.items != null) {
                    segmentTvRecordChild.data.addAll(result.items);
                }
                adapter.notifyDataSetChanged();
            }
        });
        //////////////////////////TV PROGRAMS END

        progressView.setVisibility(View.GONE);
    }

    /**
     * Appends a heading row to the end of items, so its position depends on when it is called
     * relative to the rows added around it.
     */
    private void addTvProgramsSegment() {
        Segment segmentTvReminder = new Segment();
        segmentTvReminder.title = "برنامه های تلویزیون";
        HomeStructureRow itemStructureTvReminder = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentTvReminder);
        items.add(itemStructureTvReminder);
    }
}
