/*
 * Compares an old and a new list of DialogItem for RecyclerView's DiffUtil: rows are matched by
 * dialog key, and matched rows count as unchanged only when equals holds.
 */
package mobi.melteren.ott.provider.dialogs;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class DialogDiffCallback extends DiffUtil.Callback {
    private List<DialogItem> newList;
    private List<DialogItem> oldList;

    public DialogDiffCallback(List<DialogItem> oldList, List<DialogItem> newList) {
       this.newList = newList;
       this.oldList = oldList;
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
        // Identity rests on the key alone, so a row whose other fields change is reported as
        // changed rather than removed and re-added; a null old key throws.
        String key = this.oldList.get(oldItemPosition).getDialogKey();
        String key2 = this.newList.get(newItemPosition).getDialogKey();
        return key.equals(key2);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DialogItem oldMessage = this.oldList.get(oldItemPosition);
        DialogItem newMessage = this.newList.get(newItemPosition);
        return oldMessage.equals(newMessage);
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base callback returns null, so changed rows get no partial payload and are rebound
        // in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
