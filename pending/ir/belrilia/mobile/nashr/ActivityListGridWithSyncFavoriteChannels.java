/*
 * Shows the user's favourite channels as a vertical list that the user can reorder by dragging.
 * readExtras turns each saved favourite tag into a ContentBundle by looking it up in
 * ShimaApplication.channelsById. onListReady wraps the resulting items in a
 * FavoriteChannelAdapter, and setupList attaches an ItemTouchHelper that onStartDrag uses to begin
 * a drag. The upload and download icons start hidden, and their click handlers send a logged-out
 * user to login.
 */
package ir.belrilia.mobile.nashr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.adapter.FavoriteChannelAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.ChannelGroup;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityGridList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.touch.DragStartListener;
import org.cyrenia.core.base.touch.ItemTouchAdapter;
import org.cyrenia.core.base.touch.ItemTouchCallback;

public class ActivityListGridWithSyncFavoriteChannels extends ActivityGridList implements DragStartListener {
    ImageView uploadIcon;
    ImageView downloadIcon;
    private ItemTouchHelper itemTouchHelper;

    /**
     * hasItems is set false on every path. A null tag, or a tag with no entry in channelsById, is
     * skipped, so items can be shorter than the saved list. When nothing is saved, items stays
     * empty.
     */
    @Override
    public final void readExtras(Bundle bundle) {
        toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        // getSerializable returns null when the extra is absent, and type is passed unchanged to
        // the adapter in onListReady.
        type = (AppConfig.LayoutType) bundle.getSerializable("BUNDLE_TYPE_VIEW");
        hasItems = false;
        items = new ArrayList<>();
        StringList loadFavoriteChannels = AppHelper.loadFavoriteChannels();
        if (loadFavoriteChannels == null || loadFavoriteChannels.tags == null) {
            return;
        }
        for (int i = 0; i < loadFavoriteChannels.tags.size(); i++) {
            String tag = loadFavoriteChannels.tags.get(i);
            if (tag != null) {
                ContentBundle channel = new ContentBundle();
                ChannelGroup channelDetails = ShimaApplication.channelsById.get(tag);
                if (channelDetails != null) {
                    channel.source = channelDetails;
                    items.add(channel);
                }

            }
        }


    }

    @Override
    public final void bindViews() {
        super.bindViews();
        uploadIcon = (ImageView) findViewById(R.id.ic_upload);
        downloadIcon = (ImageView) findViewById(R.id.ic_download);
    }


    @Override
    public final void setLayout() {
        setContentView(R.layout.activity_list_with_sync);
    }

    @Override
    public final void createLayoutManager() {
        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public final void onListReady() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // The adapter receives this activity, which implements DragStartListener, so drags it
        // starts come back through onStartDrag.
        adapter = new FavoriteChannelAdapter(activity, items, type, this);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        // This only shows the empty view when there are no favourites; nothing here hides it
        // again.
        if (items.size() == 0 && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is created in setupList, so a drag can start only after setupList has
        // run.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void setupList() {
        super.setupList();
        // The adapter set in onListReady is cast to ItemTouchAdapter, so it must implement that
        // interface.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback((ItemTouchAdapter) adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        // Both sync icons start hidden, so the listeners below take effect only once something
        // makes the icons visible.
        uploadIcon.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.GONE);
        uploadIcon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Only a logged-out user is acted on: the handler starts the login flow and
                // returns.
                if (!AppHelper.isUserLoggedIn()) {
                    AppHelper.startLogin(ActivityListGridWithSyncFavoriteChannels.this.activity);
                    return;
                }

            }
        });

        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the upload check written the other way round: a logged-in user returns
                // at once, and anyone else is sent to login.
                if (AppHelper.isUserLoggedIn()) {
                    return;
                }
                AppHelper.startLogin(ActivityListGridWithSyncFavoriteChannels.this.activity);

            }
        });
    }
}
