/*
 * Blank spacer row: its only work is painting the root with the theme's spacer color at creation,
 * and bind ignores the item, so any ListItem type works here.
 */
package mobi.melteren.ott.view.settings.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;

public final class EmptyViewHolder extends BaseViewHolder<ListItem> {

    public EmptyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_empty_view, null);
        FrameLayout root = (FrameLayout) itemView.findViewById(R.id.root);
        root.setBackgroundColor(UIThemeManager.getmInstance().getSpacer_view_color());
    }

    @Override
    public final void bind(ListItem item) {
    }

}
