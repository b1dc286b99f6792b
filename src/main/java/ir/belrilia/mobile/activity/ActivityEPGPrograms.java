/*
 * Shows a program guide screen with three lists: a horizontal strip of dates, a horizontal strip
 * of channel groups, and a vertical list of programs for the selected date and group. setupViews
 * builds all three lists from the views found in bindViews, then calls refreshPrograms.
 * refreshPrograms and fetchPrograms share selectedGroup, selectedDateQuery, programBundle and
 * programsRequestSeq. Each refresh clears the list and bumps the sequence, and a fetched reply is
 * applied only if its sequence is still current. updateEmptyState then shows either the program
 * list or the empty view.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.adapter.TagAdapter;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.ProductList;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.DateRangeQuery;
import ir.belrilia.mobile.nashr.NashrEmpty.IribLoader;
import ir.belrilia.mobile.ui.StatusBarTinter;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityBase;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.TagRow;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityEPGPrograms extends ActivityBase {

    public RecyclerView tagRecyclerView;
    public RecyclerView.Adapter tagAdapter;
    public RecyclerView.LayoutManager tagLayoutManager;

    public RecyclerView channelsRecyclerView;
    public RecyclerView.Adapter channelsAdapter;
    public RecyclerView.LayoutManager channelsLayoutManager;

    public RecyclerView programsRecyclerView;
    public RecyclerView.Adapter programsAdapter;
    public RecyclerView.LayoutManager programsLayoutManager;
    protected View noItemView;
    protected ProgressView progressView;

    /**
     * Selection state read by refreshPrograms, which starts a request only when this group has a
     * non-null id and selectedDateQuery is also set.
     */
    public ChannelGroup selectedGroup = null;

    public String selectedDateQuery = null;
    ContentBundle programBundle = null;
    /**
     * Incremented on every refreshPrograms; fetchPrograms records the value at request time so
     * that a reply belonging to an older selection can be recognised and dropped.
     */
    private int programsRequestSeq = 0;
    private ImageView backView;
    private TextView toolbarTitleView;
    private String toolbarTitle;
    private String callType;
    private Toolbar toolbar;

    /**
     * Both strings start empty so setupViews and the callType comparison have a non-null value
     * even before readExtras assigns them.
     */
    public ActivityEPGPrograms() {
        this.toolbarTitle = "";
        this.callType = "";
    }

    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_epg);
    }

    @Override
    public final void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        this.toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        // callType is kept as a string. A missing extra falls back to the Beenius channel action
        // type passed through String.valueOf, and setupViews compares it by string equality
        // against the IRIB provider type.
        callType = bundle.getString("BUNDLE_TYPE_CALL_FIELD", String.valueOf(AppConfig.ActionType.TYPE_SHOW_TV_CHANNELS_BEENIUS));
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        backView = findViewById(AppResources.Id.ic_back);
        progressView = findViewById(AppResources.Id.progress_view_epg_program);
        toolbarTitleView = findViewById(AppResources.Id.toolbar_title);
        tagRecyclerView = findViewById(AppResources.Id.recyclerview_list_epg_tag);
        channelsRecyclerView = findViewById(AppResources.Id.recyclerview_list_epg_channels);
        programsRecyclerView = findViewById(AppResources.Id.recyclerview_list_epg_program);
        noItemView = findViewById(AppResources.Id.root_recycle_no_item_epg_program);
        toolbar = findViewById(AppResources.Id.toolbar);
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        StatusBarTinter.applyTheme(this, toolbar, toolbarTitleView, backView);

        // Keeps setText from receiving a null title.
        if (toolbarTitle == null)
            toolbarTitle = "";
        toolbarTitleView.setText(toolbarTitle);
        // Nine date choices with day offsets running from +1 down to -7, each built by
        // AppHelper.getDateOffsetTehran. Index 0 holds offset +1, index 1 offset 0, and index 8
        // offset -7.
        ArrayList<Object> epgRowData = new ArrayList<>();
        epgRowData.add(new DateRangeQuery("فردا", AppHelper.getDateOffsetTehran(1)));
        epgRowData.add(new DateRangeQuery("امروز", AppHelper.getDateOffsetTehran(0)));
        epgRowData.add(new DateRangeQuery("دیروز", AppHelper.getDateOffsetTehran(-1)));
        epgRowData.add(new DateRangeQuery("2 روز پیش", AppHelper.getDateOffsetTehran(-2)));
        epgRowData.add(new DateRangeQuery("3 روز پیش", AppHelper.getDateOffsetTehran(-3)));
        epgRowData.add(new DateRangeQuery("4 روز پیش", AppHelper.getDateOffsetTehran(-4)));
        epgRowData.add(new DateRangeQuery("5 روز پیش", AppHelper.getDateOffsetTehran(-5)));
        epgRowData.add(new DateRangeQuery("6 روز پیش", AppHelper.getDateOffsetTehran(-6)));
        epgRowData.add(new DateRangeQuery("7 روز پیش", AppHelper.getDateOffsetTehran(-7)));

        TagRow epgTagRowItem = new TagRow();
        epgTagRowItem.type = AppConfig.ContentType.TYPE_EPG_DATE;
        epgTagRowItem.data = epgRowData;

        // reverseLayout is true, so the strip lays its items out from the end of the row instead
        // of the start.
        tagLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        tagRecyclerView.setHasFixedSize(true);
        tagAdapter = new TagAdapter(activity, epgTagRowItem.data, epgTagRowItem.type);
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();

        // The initial date is the entry at index AppConstants.maxRetries. That constant must lie
        // in 0..8 or get throws IndexOutOfBoundsException; for example, a value of 1 would select
        // offset 0.
        selectedDateQuery = ((DateRangeQuery) epgRowData.get(AppConstants.maxRetries)).dateQuery;

        channelsLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true);
        channelsRecyclerView.setLayoutManager(channelsLayoutManager);
        channelsRecyclerView.setHasFixedSize(true);
        // The channel adapter is bound directly to the shared ShimaApplication.vodList.
        channelsAdapter = new ContentAdapter(activity, ShimaApplication.vodList, AppConfig.LayoutType.TYPE_CHANNELS_EPG_HORIZONTAL);
        channelsRecyclerView.setAdapter(channelsAdapter);
        channelsAdapter.notifyDataSetChanged();

        // With channels already loaded, the first group is selected. Otherwise selectedGroup stays
        // null, so the refreshPrograms call at the end of this method clears the list but starts
        // no request.
        if (ShimaApplication.vodList.size() > 0) {
            selectedGroup = ShimaApplication.vodList.get(0);
        } else {
            // No channels loaded yet: fetch them from the source this screen was opened for
            selectedGroup = null;
            if (callType.equals(String.valueOf(AppConstants.ProviderType.TYPE_LIVE_IRIB))) {
                IribLoader.loadLiveIRIB(activity, new ArrayList<>(), channelsAdapter, progressView, noItemView);
            } else {
                ContentLoader.loadHomeData(activity, new ArrayList<>(), null, channelsRecyclerView, channelsAdapter, progressView, noItemView);
            }
        }
        // programBundle is kept if it already exists, so a repeated setupViews reuses the same
        // items list that the new adapter is then bound to.
        if (programBundle == null) {
            programBundle = new ContentBundle();
            programBundle.items = new ArrayList<>();
        }
        programsLayoutManager = new LinearLayoutManager(activity);
        programsRecyclerView.setLayoutManager(programsLayoutManager);
        programsRecyclerView.setHasFixedSize(true);
        programsAdapter = new EpgAdapter(activity, programBundle.items, EpgAdapter.EpgType.TYPE_ACTICTY_EPG);
        programsRecyclerView.setAdapter(programsAdapter);
        programsAdapter.notifyDataSetChanged();
        refreshPrograms();
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(v -> {
            onBackPressed();
        });
    }


    /**
     * Sets the bundle's source to selectedGroup, clears the items and notifies the adapter before
     * any request is made. The sequence bump invalidates every reply still in flight. If the
     * group, its id or the date is missing, the list stays empty and neither the progress view nor
     * the empty view is changed.
     */
    public final void refreshPrograms() {
        programBundle.source = selectedGroup;
        programBundle.items.clear();
        programsRequestSeq++;
        programsAdapter.notifyDataSetChanged();

        if (selectedGroup != null && selectedGroup.id != null && selectedDateQuery != null) {
            fetchPrograms(selectedDateQuery, selectedGroup.id);
        }
    }

    private void fetchPrograms(String dateQuery, String groupId) {
        progressView.setVisibility(View.VISIBLE);
        // Snapshot of the sequence, compared with the field when the reply arrives. For example,
        // refreshing twice gives sequences 1 and 2, and a late reply tagged 1 is ignored.
        final int requestSeq = programsRequestSeq;
        // The user's region preference is sent together with the date and the group id.
        String region = ShimaApplication.getPreference("APP_USER_REGION_ID");
        Call<ProductList> callEpgTvChannels = ShimaApplication.getApiService().getChannelTvProgram(region, dateQuery, groupId);

        callEpgTvChannels.enqueue(new ApiCallback<ProductList>(activity, callEpgTvChannels) {
            @Override
            public final void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // A stale reply returns before hiding the progress view, leaving that to the reply
                // of the newer request.
                if (requestSeq != programsRequestSeq) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                ProductList data = response.body();
                if (data != null && data.items != null) {
                    // Results are appended, not replaced; refreshPrograms clearing the list
                    // beforehand is what keeps each response on its own. Replies to an earlier
                    // selection are ignored above.
                    programBundle.items.addAll(data.items);
                    programsAdapter.notifyDataSetChanged();
                }
                // Runs whether or not the body carried items, so a null body or null item list
                // still ends in the empty view when the list holds nothing.
                updateEmptyState();
            }
        });

    }

    /**
     * Hides the progress view, then shows the program list if it holds any item and the empty view
     * otherwise.
     */
    final void updateEmptyState() {
        progressView.setVisibility(View.GONE);
        if (programBundle.items.size() == 0) {
            programsRecyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        } else {
            programsRecyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
        }
    }

}
