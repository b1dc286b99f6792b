package mobi.melteren.ott.view.components.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder that shows one item.
 */
public abstract class BaseViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
