/*
 * Tells DiffUtil how the old and new member lists differ. Two rows are the same member when their
 * message.recipientId values are equal, and unchanged when the MessageItem objects are equal by
 * equals. MemberListAdapter creates one for each update.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import mobi.melteren.ott.provider.members.MessageItem;

public final class MemberDiffCallback extends DiffUtil.Callback {

    private List<MessageItem> newItems;
    private List<MessageItem> oldItems;

    public MemberDiffCallback(List<MessageItem> oldItems, List<MessageItem> newItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // recipientId on the old item must be non-null, because equals is called on it.
        return oldItems.get(oldItemPosition).message.recipientId.equals(newItems.get(newItemPosition).message.recipientId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default payload is null, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
