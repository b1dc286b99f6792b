/*
 * Feeds the forward picker's grid of dialogs. It maps each dialog type to a view type, builds one
 * holder kind for all of them, and flags a row when its dialog key is in selectedItems. The owning
 * sheet edits selectedItems directly and then calls notifyItemChanged, so bindItem recomputes the
 * flag on the next bind. updateItems swaps in fresh query results through a diff.
 */
package mobi.melteren.ott.view.conversation.activities.chat.forward;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import mobi.melteren.ott.provider.dialogs.DialogDiffCallback;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.BaseRecyclerAdapter;
import mobi.melteren.ott.view.conversation.activities.chat.forward.holder.ForwardViewHolder;

public final class ForwardAdapter extends BaseRecyclerAdapter {
    // Selected dialogs, keyed by dialog key
    HashMap<String, DialogType> selectedItems = new HashMap<>();
    private Activity activity;
    private ItemClickListener listener;

    ForwardAdapter(Activity activity, ItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {

        DialogType dialogType = ((DialogItem) items.get(position)).getDialogType();

        // View types are 1, 2, 3 and 5 for single, group, channel and bot; any other dialog type
        // falls back to the base class value.
        switch (dialogType) {
            case SINGLE:
                return 1;
            case GROUP:
                return 2;
            case CHANNEL:
                return 3;
            case BOT:
                return 5;
            default:
                return super.getItemViewType(position);
        }
    }

    public final void bindItem(BaseItemViewHolder viewHolder, int position) {

        DialogItem item = (DialogItem) getItem(position);

        if (viewHolder == null || item == null) {
            return;
        }

        // The flag is recomputed on every bind, so a row deselected elsewhere shows unflagged once
        // it is rebound; e.g. with selectedItems holding only key "a", row "a" is flagged and row
        // "b" is not.
        item.flagged = selectedItems != null && selectedItems.size() > 0 && selectedItems.containsKey(item.getDialogKey());

        item.setPosition(position);
        viewHolder.bindItem(item);

    }

    public final void updateItems(List<DialogItem> newItems) {
        // The diff is computed against the current list before that list is cleared and refilled
        // in place with newItems.
        DiffUtil.calculateDiff(new DialogDiffCallback((List) items, newItems)).dispatchUpdatesTo(this);
        items.clear();
        items.addAll(newItems);
    }

    final void clearSelection() {
        // Only the map is emptied and no rows are notified, so flags change on their next bind.
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItems.clear();
        }
    }

    final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new ForwardViewHolder(activity, viewType, parent, listener);

            default:
                return null;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseItemViewHolder) holder, position);
    }
}
