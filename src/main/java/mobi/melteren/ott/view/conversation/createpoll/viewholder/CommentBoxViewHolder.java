/*
 * Inflates the poll's comment box row; bind is empty, so the layout is shown as inflated and no
 * model data is copied into it.
 */
package mobi.melteren.ott.view.conversation.createpoll.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;

public final class CommentBoxViewHolder extends BaseViewHolder<ListItem> {
    @Override
    public final void bind(ListItem listItem) {
    }

    public CommentBoxViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, ItemClickListener itemClickListener) {
        super(layoutInflater, viewGroup, R.layout.question_poll_comment_box_item, itemClickListener);
    }
}
