package mobi.melteren.ott.view.components.list;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over ListItems: the item's view type picks the holder, and each
 * {@link BaseViewHolder} binds its item.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    public final LayoutInflater inflater;
    protected final List<ListItem> items = new ArrayList<>();

    public BaseAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The item at position, or null outside the list.
     */
    public ListItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setItems(List<? extends ListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }
}
