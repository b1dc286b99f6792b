/*
 * Plain text row that shows a StatusItem's status on the spacer background, with no divider and no
 * click listener.
 */
package mobi.melteren.ott.view.settings.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.StatusItem;

public final class DescriptionHolder extends BaseViewHolder<ListItem> {
    private TextView text;

    public DescriptionHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.setting_description_item, null);
        text = (TextView) itemView.findViewById(R.id.textView1);
        View divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        FrameLayout linearLayout = (FrameLayout) itemView.findViewById(mobi.melteren.ott.R.id.root_frame_layout);
        // The background uses the theme's spacer color, the same one EmptyViewHolder uses.
        linearLayout.setBackgroundColor(UIThemeManager.getmInstance().getSpacer_view_color());
        // GONE, unlike the INVISIBLE used in other rows, also removes the divider's space.
        divider.setVisibility(View.GONE);

    }

    @Override
    public final void bind(ListItem item) {
        // Any item that is not a StatusItem throws ClassCastException here.
        StatusItem dlv = (StatusItem) item;

        text.setText(dlv.status);
    }
}
