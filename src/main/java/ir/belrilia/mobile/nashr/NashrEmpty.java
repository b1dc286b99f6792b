/*
 * Loads the IRIB live channel list into a list and adapter supplied by the caller.
 * IribLoader.loadLiveIRIB sends the category request and enqueues a new IribLoader as its
 * callback. On response, the channels of each category that has a channel list are flattened into
 * ContentBundles. Channels not seen before are registered in ShimaApplication's shared vodList,
 * vodById and channelsById, and every bundle is appended to the caller's list. The adapter is then
 * refreshed and the progress and empty views updated.
 */
package ir.belrilia.mobile.nashr;

import java.util.ArrayList;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.rey.material.widget.ProgressView;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.model.dto.ContentBundle;
import org.cyrenia.core.common.helper.common.ApiCallback;
import org.cyrenia.core.base.model.nashr.irib.CategoryIRIB;
import org.cyrenia.core.base.model.nashr.irib.CategoryOutputIRIB;
import org.cyrenia.core.base.model.nashr.irib.ChannelIrib;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the loader of the IRIB live channel list.
 */
public final class NashrEmpty {

    /**
     * Holds the target list, adapter and optional views until the response arrives. The list is
     * raw-typed and receives ContentBundle objects.
     */
    public static final class IribLoader extends ApiCallback<CategoryOutputIRIB> {
        final ArrayList list;
        final RecyclerView.Adapter adapter;
        final ProgressView progressView;
        final View emptyView;

        public IribLoader(Context context, Call call, ArrayList list, RecyclerView.Adapter adapter, ProgressView progressView, View emptyView) {
            super(context, call);
            this.list = list;
            this.adapter = adapter;
            this.progressView = progressView;
            this.emptyView = emptyView;
        }

        /**
         * Requests the IRIB categories and fills the given list with their channels.
         */
        public static void loadLiveIRIB(Context context, ArrayList list, RecyclerView.Adapter adapter, ProgressView progressView, View emptyView) {
            Call<CategoryOutputIRIB> call = ShimaApplication.getApiService().getIribCategories();
            // Retrofit runs the request asynchronously and on Android delivers the callback on the
            // main thread. That is why onResponse can update the adapter and views directly.
            call.enqueue(new IribLoader(context, call, list, adapter, progressView, emptyView));
        }

        @Override
        public final void onResponse(Call<CategoryOutputIRIB> call, Response<CategoryOutputIRIB> response) {
            CategoryOutputIRIB res = response.body();
            // A missing body or category list (an error status) adds nothing; the spinner is still
            // hidden and the empty view shown.
            if (!(res == null || res.categories == null)) {
                for (int i = 0; i < res.categories.size(); i++) {
                    int j;
                    CategoryIRIB category = (CategoryIRIB) res.categories.get(i);
                    if (category.channels != null) {
                        for (j = 0; j < category.channels.size(); j++) {
                            ChannelIrib c = (ChannelIrib) category.channels.get(j);
                            ContentBundle bundle = new ContentBundle();
                            // Each bundle is tagged as an IRIB live item and wraps a ChannelGroup
                            // built from the channel's id, name, image and video file.
                            bundle.type = AppConstants.ProviderType.TYPE_LIVE_IRIB;
                            ChannelGroup channel = new ChannelGroup();
                            channel.id = c.channelId;
                            channel.name = c.channelName;
                            channel.icon = c.image;
                            channel.videoFile = c.vfile;
                            bundle.source = channel;
                            if (c.epgs != null) {
                                // EPG entries keep only name and start time, in response order.
                                for (int k = 0; k < c.epgs.size(); k++) {
                                    EpgEntry tempEpg = new EpgEntry();
                                    tempEpg.name = c.epgs.get(k).getName();
                                    tempEpg.startDateTime = c.epgs.get(k).getStartDateTime();
                                    bundle.items.add(tempEpg);
                                }
                            }
                            // cache each channel only the first time it is seen
                            if (!ShimaApplication.vodById.containsKey(bundle.source.id)) {
                                ShimaApplication.vodList.add(bundle.source);
                                ShimaApplication.vodById.put(bundle.source.id, bundle.source);
                                ShimaApplication.channelsById.put(bundle.source.id, bundle);
                            }
                            list.add(bundle);
                        }
                    }
                }
            }
            // The adapter is refreshed even when nothing was added.
            adapter.notifyDataSetChanged();
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The empty check uses the whole list, so entries already there before this call keep
            // the empty view hidden.
            if (list.size() == 0 && emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
