package mobi.melteren.ott.provider.conversations;

import java.util.ArrayList;
import java.util.List;

/**
 * DiffUtil callback comparing two conversation lists by position.
 */
public final class ConversationDiffCallback extends androidx.recyclerview.widget.f.a_2 {
    private List<ConversationItem> newList;
    private List<ConversationItem> oldList;

    public ConversationDiffCallback(List<ConversationItem> oldList, List<ConversationItem> newList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public final int a() {
        return oldList.size();
    }

    @Override
    public final int b() {
        return newList.size();
    }

    @Override
    public final boolean a(int oldItemPosition, int newItemPosition) {
        // Items count as the same when their conversation userIds are equal. A null conversation
        // or null userId on the old side throws here.
        return oldList.get(oldItemPosition).conversation.userId.equals(newList.get(newItemPosition).conversation.userId);
    }

    @Override
    public final boolean b(int oldItemPosition, int newItemPosition) {
        // Content equality relies on ConversationItem.equals.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public final Object c(int oldItemPosition, int newItemPosition) {
        return super.c(oldItemPosition, newItemPosition);
    }

    public final List<ConversationItem> getAddedItems() {
        // The result is built from a copy, so newList stays as it is. Items equal to any old item
        // are dropped, and duplicates within newList are kept.
        List<ConversationItem> clone = new ArrayList<>(newList);
        clone.removeAll(oldList);
        return clone;
    }
}
