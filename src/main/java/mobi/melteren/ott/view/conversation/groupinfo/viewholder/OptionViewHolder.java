/*
 * Row holder for one group option. It shows a title with a left icon tinted in the theme's primary
 * text colour and a divider that can be hidden. It reports taps on the title through
 * OnOptionClickListener with the index fixed at construction. Theme colours are set in the
 * constructor, and bind fills in the per-item title, icon and divider.
 */
package mobi.melteren.ott.view.conversation.groupinfo.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.groupinfo.OnOptionClickListener;
import mobi.melteren.ott.view.conversation.groupinfo.model.GroupMenuItem;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private View dividerLine;

    /**
     * Set by MemberOptionsAdapter's creation counter; bind never changes it.
     */
    private int optionIndex;
    private OnOptionClickListener listener;

    public OptionViewHolder(ViewGroup parent, OnOptionClickListener listener, int optionIndex) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_option_list_item, parent, false));

        titleText = itemView.findViewById(R.id.optionTitleTextView);
        dividerLine = itemView.findViewById(R.id.horizontal_line);

        this.listener = listener;
        this.optionIndex = optionIndex;
        ViewUtils.setTextColor(titleText, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setBackgroundColor(dividerLine,UIThemeManager.getmInstance().getLine_divider_in_main_activity_color());
    }

    private void notifyClick(View v) {
        listener.onOptionClick(optionIndex);
    }

    public void bind(GroupMenuItem item) {
        // Only the title view is clickable, so taps elsewhere on the row do not report; the
        // listener is set again on each bind.
        titleText.setOnClickListener(this::notifyClick);
        switch (item.type) {
            case 0:
                // iconRes must be a valid drawable resource id.
                Drawable drawable = itemView.getResources().getDrawable(item.iconRes);
                titleText.setText(item.title);
                // The icon goes on the left, sized to its intrinsic bounds.
                titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                ViewUtils.setDrawableColor(titleText, UIThemeManager.getmInstance().getText_primary_color());
                // GONE removes the divider's space as well; items of any type other than 0 leave
                // the title, icon and divider from the previous bind.
                if (item.hideDivider)
                    dividerLine.setVisibility(View.GONE);
                else
                    dividerLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
