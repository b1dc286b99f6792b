/*
 * Row holder for a header entry in the change-tab list. A click on the row passes the bound
 * HeaderItem to ChangeTabListener.onHeaderClicked. bind shows the title with a collapse or expand
 * icon chosen by the item's expanded flag.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabListener;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.HeaderItem;

public final class HeaderTabHolder extends BaseViewHolder<ListItem> {

    private TextView tabName;
    private ImageView icon;

    public HeaderTabHolder(final LayoutInflater inflater, final ViewGroup container, final ChangeTabListener listener) {
        super(inflater, container, R.layout.list_item_change_tab_header, null);

        LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLinearLayout);
        icon = (ImageView) itemView.findViewById(R.id.imageView);
        tabName = (TextView) itemView.findViewById(R.id.tab_name);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The cast expects the holder to be bound only to HeaderItem rows, as bind does
                // too.
                listener.onHeaderClicked((HeaderItem) getItem());
            }
        });

        ViewUtils.applyTextTheme(tabName);
    }

    @Override
    public void bind(ListItem d) {
        HeaderItem headerItem = (HeaderItem) d;
        boolean expanded = headerItem.expanded;

        tabName.setText(headerItem.title);
        icon.setImageResource(expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);

        // Text and icon share one color: the theme accent when expanded, otherwise the fixed value
        // -6776680 that the other holders use for unchecked rows.
        int color = expanded ? UIThemeManager.getmInstance().getAccent_color() : -6776680;
        ViewUtils.setTextColor(tabName, color);
        ViewUtils.setImageColor(icon, color);
    }
}
