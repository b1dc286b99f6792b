/*
 * RecyclerView adapter for a group's member list, built on BaseAdapter2. Every row is a
 * MemberViewHolder created with the activity and the group id. Binding stores the adapter position
 * on each item before the holder renders it. updateMembers computes a DiffUtil result from the
 * current and new lists, dispatches it, and then refills the list.
 */
package mobi.melteren.ott.view.conversation.groupinfo.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.groupinfo.MemberDiffCallback;
import mobi.melteren.ott.view.conversation.groupinfo.viewholder.MemberViewHolder;

public final class MemberListAdapter extends BaseAdapter2 {

    private Activity activity;
    private String groupId;

    public MemberListAdapter(Activity activity, String groupId) {
        super(activity);
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ListItem item = getItem(position);
        // The stored position lets the holder hide the divider on row 0.
        item.setPosition(position);
        holder.bindItem(item);
    }

    public void updateMembers(List newItems) {
        // items still holds the old list at this point, so it must be read before the clear below;
        // calculateDiff runs on the calling thread.
        DiffUtil.Callback diffCallback = new MemberDiffCallback((List) items, newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        diffResult.dispatchUpdatesTo(MemberListAdapter.this);

        // The same items list object is emptied and refilled.
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater, parent, activity, groupId);
    }
}
