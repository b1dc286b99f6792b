package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.api.AppCache;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.network.callback.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.model.nashr.irib.CategoryIRIB;
import org.cyrenia.core.base.model.nashr.irib.CategoryOutputIRIB;
import org.cyrenia.core.base.model.nashr.irib.ChannelIrib;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turns an IRIB category response into live channel bundles, appends them to the given list and
 * refreshes the adapter.
 */
public final class NashrEmpty$1 extends ApiCallback<CategoryOutputIRIB> {
    final ArrayList list;
    final RecyclerView.Adapter adapter;
    final ProgressView progressView;
    final View emptyView;

    public NashrEmpty$1(Context context, Call call, ArrayList list, RecyclerView.Adapter adapter, ProgressView progressView, View emptyView) {
        super(context, call);
        this.list = list;
        this.adapter = adapter;
        this.progressView = progressView;
        this.emptyView = emptyView;
    }

    @Override
    public final void onResponse(Call<CategoryOutputIRIB> call, Response<CategoryOutputIRIB> response) {
        CategoryOutputIRIB res = response.body();
        // A missing body or category list leaves the list, spinner and empty view unchanged.
        if (!(res == null || res.categories == null)) {
            for (int i = 0; i < res.categories.size(); i++) {
                int j;
                CategoryIRIB category = (CategoryIRIB) res.categories.get(i);
                if (category.channels != null) {
                    for (j = 0; j < category.channels.size(); j++) {
                        ChannelIrib c = (ChannelIrib) category.channels.get(j);
                        ContentBundle bundle = new ContentBundle();
                        // Every channel is tagged as an IRIB live source, whatever category it
                        // came from.
                        bundle.type = AppConstants.ProviderType.TYPE_LIVE_IRIB;
                        ChannelGroup channel = new ChannelGroup();
                        channel.id = c.channelId;
                        channel.name = c.channelName;
                        channel.icon = c.image;
                        channel.videoFile = c.vfile;
                        bundle.source = channel;
                        if (c.epgs != null) {
                            // Only the name and start time of each EPG entry are copied into the
                            // bundle.
                            for (int k = 0; k < c.epgs.size(); k++) {
                                EpgEntry tempEpg = new EpgEntry();
                                tempEpg.name = c.epgs.get(k).getName();
                                tempEpg.startDateTime = c.epgs.get(k).getStartDateTime();
                                bundle.items.add(tempEpg);
                            }
                        }
                        // cache each channel only the first time it is seen
                        if (!AppCache.vodById.containsKey(bundle.source.id)) {
                            AppCache.vodList.add(bundle.source);
                            AppCache.vodById.put(bundle.source.id, bundle.source);
                            AppCache.channelsById.put(bundle.source.id, bundle);
                        }
                        list.add(bundle);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The empty view is shown only when nothing was ever added, counting entries the list
            // already held.
            if (list.size() == 0 && emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
