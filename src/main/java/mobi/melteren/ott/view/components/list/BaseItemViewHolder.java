package mobi.melteren.ott.view.components.list;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder that shows one item in the current theme's colours and lets go of what it
 * loaded when recycled.
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's binding, for holders built from a data-bound layout. */
    protected ViewDataBinding dataBinding;
    /** The item the row shows now. */
    protected ListItem item;

    /**
     * A row from its binding; a tap on the row reaches the listener, when given, with the row's
     * adapter position.
     */
    public BaseItemViewHolder(ViewDataBinding dataBinding, int viewType, ItemClickListener listener) {
        this(dataBinding.getRoot());
        this.dataBinding = dataBinding;
        onBindingCreated();
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }

    public void bindItem(ListItem item) {
        this.item = item;
        applyTheme();
        bind(item);
    }

    public abstract void bind(ListItem item);

    /** Called by the binding constructor once dataBinding is set, before the subclass constructor runs on. */
    public void onBindingCreated() {
    }

    public void applyTheme() {
    }

    public void onRecycle() {
    }
}
