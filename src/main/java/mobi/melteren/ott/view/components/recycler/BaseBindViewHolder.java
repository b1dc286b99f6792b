package mobi.melteren.ott.view.components.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.R;

/**
 * A list row that is one image (id iv) and binds itself to its item.
 */
public abstract class BaseBindViewHolder extends RecyclerView.ViewHolder {

    protected BaseBindViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.bind_item_image, parent, false));
    }

    public abstract void bind(Object item);
}
