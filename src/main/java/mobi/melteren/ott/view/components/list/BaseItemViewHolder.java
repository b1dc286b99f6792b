package mobi.melteren.ott.view.components.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder that shows one item in the current theme's colours and lets go of what it
 * loaded when recycled.
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ListItem item);

    public void applyTheme() {
    }

    public void onRecycle() {
    }
}
