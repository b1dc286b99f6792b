/*
 * Adapter for the group info option list. It maps GroupMenuItem.type 0 to an OptionViewHolder and
 * type 1 to a MemberCounterViewHolder that shows the item's title. Each OptionViewHolder receives
 * its click index from nextOptionIndex at creation. That index, not the adapter position, is what
 * OnOptionClickListener receives.
 */
package mobi.melteren.ott.view.conversation.groupinfo.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.melteren.ott.view.conversation.groupinfo.OnOptionClickListener;
import mobi.melteren.ott.view.conversation.groupinfo.viewholder.MemberCounterViewHolder;
import mobi.melteren.ott.view.conversation.groupinfo.viewholder.OptionViewHolder;
import mobi.melteren.ott.view.conversation.groupinfo.model.GroupMenuItem;

public final class MemberOptionsAdapter extends RecyclerView.Adapter {

    private ArrayList<GroupMenuItem> items;
    private OnOptionClickListener optionListener;
    /**
     * Increases by one for each OptionViewHolder created; for example, the first three option
     * holders get 0, 1 and 2. A holder keeps its index when RecyclerView rebinds it to another
     * position.
     */
    private int nextOptionIndex = 0;

    public MemberOptionsAdapter(ArrayList<GroupMenuItem> items, OnOptionClickListener optionListener) {
        this.items = items;
        this.optionListener = optionListener;
    }

    // View types: 0 = option row, 1 = member counter
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new OptionViewHolder(parent, optionListener, nextOptionIndex++);
            case 1:
                return new MemberCounterViewHolder(parent);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 map to themselves; any other type gives -1.
        int itemType = items.get(position).type;
        switch (itemType) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMenuItem item = items.get(position);
        // A null entry leaves the holder as it was.
        if (item == null)
            return;
        switch (item.type) {
            case 0:
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                optionViewHolder.bind(item);
                break;
            case 1:
                MemberCounterViewHolder memberCounterViewHolder = (MemberCounterViewHolder) holder;
                // The counter row shows only item.title; no icon or divider is set.
                memberCounterViewHolder.counterText.setText(item.title);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
