/*
 * Option row whose value text is drawn in a color carried by the item. bind casts to OptionItem,
 * shows its title and subtitle, and uses optionValue as the value's text color. The divider and
 * title colors come from the theme once, at construction.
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
import mobi.melteren.ott.view.settings.items.OptionItem;

public final class SingleLineColorHolder extends BaseViewHolder<ListItem> {

    private TextView titleView;
    private TextView valueView;
    private View divider;

    public SingleLineColorHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_single_line_color, listener);

        titleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView1);
        valueView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView2);
        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        // Only the title gets a theme color here; the value's color is set per item in bind.
        ViewUtils.applyColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyFont(new TextView[]{titleView});
    }

    @Override
    public final void bind(ListItem item) {
        OptionItem som = (OptionItem) item;
        titleView.setText(som.optionTitle);
        valueView.setText(som.optionSubtitle);
        // setTextColor(int) takes a color value itself, so optionValue must hold a color, not a
        // resource id.
        valueView.setTextColor(som.optionValue);
        // The first row's divider is made INVISIBLE, which keeps its space.
        if (som.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }

}
