/*
 * Two-line row with an extra state text, bound from a HeaderItem. headerTitle and headerSubtitle
 * fill the two lines, and headerIcon fills the state view as text. Theme colors and the title font
 * are set once, at construction.
 */
package mobi.melteren.ott.view.settings.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.HeaderItem;

public final class StateHolder extends BaseViewHolder<ListItem> {
    private TextView titleView;
    private TextView subtitleView;
    private TextView stateView;
    private View divider;

    public StateHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_double_line_with_state, listener);

        titleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView1);
        subtitleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView2);
        stateView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView3);
        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.applyColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        // stateView gets no theme color here, so it keeps the color set by its layout.
        ViewUtils.applyColor(subtitleView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyFont(new TextView[]{titleView});
    }

    @Override
    public final void bind(ListItem item) {
        HeaderItem hiv = (HeaderItem) item;
        titleView.setText(hiv.headerTitle);
        subtitleView.setText(hiv.headerSubtitle);
        // headerIcon goes through whichever TextView.setText overload matches its type.
        stateView.setText(hiv.headerIcon);
        // INVISIBLE hides the first row's divider but keeps its space.
        if (hiv.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }

}
