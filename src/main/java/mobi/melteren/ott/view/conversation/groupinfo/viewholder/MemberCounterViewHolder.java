/*
 * Holder for the member-counter row: it inflates the row layout, exposes counterText for the
 * adapter to fill, and themes it once with the accent background and the member-counter text
 * colour.
 */
package mobi.melteren.ott.view.conversation.groupinfo.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class MemberCounterViewHolder extends RecyclerView.ViewHolder {

    public TextView counterText;

    public MemberCounterViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_counter_list_item, parent, false));
        counterText = itemView.findViewById(R.id.memberCounterTextView);

        ViewUtils.setBackgroundColor(counterText,UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(counterText,UIThemeManager.getmInstance().getMember_counter_text_color());

    }
}
