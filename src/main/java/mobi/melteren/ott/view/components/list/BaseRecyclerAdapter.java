package mobi.melteren.ott.view.components.list;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over ListItems whose rows are {@link BaseItemViewHolder}s.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Activity activity;
    protected final List<ListItem> items = new ArrayList<>();

    public BaseRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    public ListItem getItem(int position) {
        return items.get(position);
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
        bindViewHolder((BaseItemViewHolder) holder, position);
    }

    public void bindViewHolder(BaseItemViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseItemViewHolder) ((BaseItemViewHolder) holder).onRecycle();
    }
}
