/*
 * RecyclerView adapter for conversation rows that creates a DialogItemViewHolder for each view
 * type and passes its own constructor flags to every holder. New data arrives through
 * updateDialogs, which diffs it against the current list.
 */
package mobi.melteren.ott.view.main.dialogs.list;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.ott.provider.dialogs.DialogDiffCallback;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.BaseRecyclerAdapter;
import mobi.melteren.ott.view.conversation.forward.ForwardHandler;
import mobi.melteren.ott.view.main.conversations.presenter.ConversationPresenter;
import mobi.melteren.ott.view.main.dialogs.item.DialogItemViewHolder;

public final class DialogListAdapter extends BaseRecyclerAdapter {

    private final Activity activity;
    private final ConversationPresenter presenter;
    private final ForwardHandler forwardHandler;

    private boolean selectable;
    private boolean hideUnreadCount;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Routes the framework callback to the typed bindViewHolder below.
        bindViewHolder((BaseItemViewHolder) holder, position);
    }

    public DialogListAdapter(Activity activity, ConversationPresenter presenter, ForwardHandler forwardHandler, boolean selectable, boolean hideUnreadCount) {
        super(activity);
        this.activity = activity;
        this.presenter = presenter;
        this.forwardHandler = forwardHandler;
        this.selectable = selectable;
        this.hideUnreadCount = hideUnreadCount;
    }

    @Override
    public final void bindViewHolder(BaseItemViewHolder holder, int position) {
        // A null holder or item skips binding; the item receives its position before binding so it
        // knows its own index.
        DialogItem item = (DialogItem) items.get(position);
        if (holder == null || item == null)
            return;
        item.setPosition(position);
        holder.bindItem(item);
    }

    @Override
    public final int getItemViewType(int position) {
        // View types cycle from 0 to 4 by position, so position 7 gives 2; the value is passed to
        // each new holder.
        return position % 5;
    }


    public final void updateDialogs(List<DialogItem> newItems) {

        // The diff is computed on the calling thread while items still holds the old list;
        // afterwards items is refilled in place with the new entries.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DialogDiffCallback((List) items, newItems));
        diffResult.dispatchUpdatesTo(this);
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new DialogItemViewHolder(viewType, activity, parent, presenter, forwardHandler, selectable, hideUnreadCount);
    }


}
