/*
 * Tells DiffUtil how two ChatItem lists differ: it matches items by the userId of their entry and
 * compares their contents with ChatItem.equals.
 */
package mobi.melteren.ott.provider.chat;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class MembersDiffCallback extends DiffUtil.Callback {
    private List<ChatItem> newList;
    private List<ChatItem> oldList;

    /**
     * The first argument is the old list and the second is the new list.
     */
    public MembersDiffCallback(List<ChatItem> list, List<ChatItem> list2) {
        this.newList = list2;
        this.oldList = list;
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Each old item needs a non-null entry with a non-null userId, and each new item needs a
        // non-null entry; otherwise this throws NullPointerException.
        return this.oldList.get(oldItemPosition).entry.userId.equals(this.newList.get(newItemPosition).entry.userId);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldList.get(oldItemPosition).equals(this.newList.get(newItemPosition));
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
