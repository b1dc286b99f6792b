/*
 * Compares an old and a new list of conversation items for RecyclerView's DiffUtil, matching rows
 * by conversation messageId and treating rows as unchanged only when the whole items are equal.
 * getAddedItems separately reports new-list items that have no equal in the old list.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class ConversationDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are held as given and read by position throughout the diff, so they must not be
     * changed while DiffUtil runs.
     */
    private List<ConversationItem> newList;
    private List<ConversationItem> oldList;

    public ConversationDiffCallback(List<ConversationItem> oldList, List<ConversationItem> newList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same when their conversation messageIds are equal. A null conversation
        // or null messageId on the old side throws here.
        return oldList.get(oldItemPosition).conversation.messageId.equals(newList.get(newItemPosition).conversation.messageId);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on ConversationItem.equals, so any field that equals ignores cannot make a row
        // count as changed.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Defers to the base class, which supplies no payload, so a changed row gets a full
        // rebind.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    /**
     * Copies newList before calling removeAll so the caller's list is left untouched; matching
     * uses equals, so an edited item counts as added.
     */
    public final List<ConversationItem> getAddedItems() {
        List<ConversationItem> clone = new ArrayList<>(newList);
        clone.removeAll(oldList);
        return clone;
    }
}
