/*
 * Binds conversation items held in the inherited items list to view holders chosen by event type.
 * getItemViewType returns the numeric value of each item's event type. onCreateViewHolder maps
 * those values either to a gallery holder sized by itemWidth and itemHeight or to an image holder.
 * setMediaList replaces the content and reports the difference through DiffUtil, so a wrapping
 * adapter observing this one sees the change.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.ott.provider.conversations.ConversationDiffCallback;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.BaseRecyclerAdapter;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.sharedmediaviewer.holder.GalleryItemViewHolder;
import mobi.melteren.ott.view.conversation.sharedmediaviewer.holder.ImageItemViewHolder;

public final class MediaAdapter extends BaseRecyclerAdapter {
    ItemClickListener listener;
    /**
     * Width and height are passed only to gallery holders.
     */
    int itemWidth;
    int itemHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created by this adapter has to be a BaseItemViewHolder for this cast to
        // hold.
        bindViewHolder((BaseItemViewHolder) holder, position);
    }

    MediaAdapter(Activity activity, ItemClickListener listener, int itemWidth, int itemHeight) {
        super(activity);
        this.listener = listener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ConversationItem) getItem(position)).conversation.eventType.value;
    }

    @Override
    public final void bindViewHolder(BaseItemViewHolder holder, int position) {
        // Position and view type are written onto the item before bind, so the holder can read
        // them from the item; if the holder or the item is null, the row stays unbound.
        ListItem item = (ConversationItem) getItem(position);
        if (holder != null && item != null) {
            item.position = position;
            item.viewType = getItemViewType(position);
            holder.bind(item);
        }
    }

    public void setMediaList(List<ConversationItem> baseMessages) {
        // The diff is computed against the current items, so it has to run before they are
        // replaced; it is dispatched after, so observers already see the new count. The new
        // list's contents are copied into items; the list itself is not kept.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ConversationDiffCallback((List) items, baseMessages));
        items.clear();
        items.addAll(baseMessages);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * For initializing a View object according to the item view suitable for the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Values 4, 6 and 13 get a GalleryItemViewHolder sized by itemWidth and itemHeight, and 5,
        // 7 and 8 get an ImageItemViewHolder. Any other value returns null, so items of other
        // event types must not reach this adapter.
        switch (viewType) {
            case 4:
            case 6:
            case 13:
                return new GalleryItemViewHolder(activity, viewType, listener, parent, itemWidth, itemHeight);

            case 5:
            case 7:
                return new ImageItemViewHolder(activity, viewType, listener, parent);

            case 8:
                return new ImageItemViewHolder(activity, viewType, listener, parent);

            default:
                return null;
        }
    }
}
