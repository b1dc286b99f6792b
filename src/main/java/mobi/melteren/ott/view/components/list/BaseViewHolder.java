package mobi.melteren.ott.view.components.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder that shows one item.
 */
public abstract class BaseViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {

    private T item;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the row from its layout; a tap on the row reaches the listener, when given, with
     * the row's adapter position.
     */
    public BaseViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes, ItemClickListener listener) {
        this(inflater.inflate(layoutRes, parent, false));
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }

    /**
     * The item this row shows now.
     */
    public T getItem() {
        return item;
    }

    public void bindItem(T item) {
        this.item = item;
        bind(item);
    }

    public abstract void bind(T item);
}
