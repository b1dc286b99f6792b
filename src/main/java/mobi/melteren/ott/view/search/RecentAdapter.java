/*
 * Shows the recent search entries, each in a RecentViewHolder whose long-press reports the entry's
 * title to the listener. Only the first row carries the search_recently header. setItems replaces
 * the whole list and refreshes every row.
 */
package mobi.melteren.ott.view.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.SearchResult;
import mobi.melteren.ott.view.tools.ResourceUtils;

final class RecentAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Cached size of recentItems, kept in step by setItems. getItemCount reads this value, not the
     * list.
     */
    private int itemCount;

    private List<SearchResult> recentItems = new ArrayList<>();

    private final SearchItemLongClickListener listener;

    public RecentAdapter(Context context, SearchItemLongClickListener recentItemLongClick) {
        this.context = context;
        listener = recentItemLongClick;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecentViewHolder vh = (RecentViewHolder) holder;

        // A null entry skips binding, so the recycled row keeps whatever it showed before.
        if (recentItems == null || recentItems.get(position) == null) {
            return;
        }

        SearchResult item = recentItems.get(position);
        String headerTitle = null;
        // Only position 0 gets a header. Other rows pass null, which makes bindContent hide the
        // header frame.
        if (position == 0) {
            headerTitle = ResourceUtils.getString(R.string.search_recently);
        }
        vh.bindRecent(context, item, headerTitle);
        vh.bindLongClick(listener, position, item.getTitle());
    }

    public void setItems(List<SearchResult> items) {
        // The previous list is emptied in place before it is replaced, which also empties it for
        // any other holder of that list.
        if (recentItems != null) {
            recentItems.clear();
            itemCount = 0;
        }
        recentItems = items;
        // A null list gives zero rows instead of failing.
        itemCount = recentItems != null ? recentItems.size() : 0;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new RecentViewHolder(inflater.inflate(R.layout.list_item_activity_search, parent, false));
    }
}
