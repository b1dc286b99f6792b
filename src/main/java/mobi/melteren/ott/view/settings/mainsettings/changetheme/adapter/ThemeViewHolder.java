/*
 * Binds one row of the theme list. The constructor inflates list_item_theme, finds the title,
 * option button, divider and tick views, and colors them once from UIThemeManager. bind then sets
 * the text and visibility from a ThemeItem. A tap on the option button reads the holder's item and
 * passes its view type and theme name to the StringSettingListener given at construction.
 */
package mobi.melteren.ott.view.settings.mainsettings.changetheme.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.StringSettingListener;
import mobi.melteren.ott.view.settings.mainsettings.changetheme.model.ThemeItem;

public final class ThemeViewHolder extends BaseViewHolder<ListItem> {
    private StringSettingListener listener;
    private TextView titleView;
    private ImageView optionIcon;
    private ViewGroup rootLayout;
    private View dividerLine;
    private ImageView tickIcon;

    public ThemeViewHolder(ItemClickListener itemClickListener, LayoutInflater inflater, ViewGroup parent, StringSettingListener listener) {
        super(inflater, parent, R.layout.list_item_theme, itemClickListener);
        this.listener = listener;

        titleView = (TextView) itemView.findViewById(R.id.textView1);
        optionIcon = (ImageView) itemView.findViewById(R.id.option1);
        rootLayout = (ViewGroup) itemView.findViewById(R.id.root_layout);
        dividerLine = itemView.findViewById(R.id.divider_line);
        tickIcon = (ImageView) itemView.findViewById(R.id.tick1);

        // The handler reads the item through getItem() when clicked, not at construction, so it
        // uses whichever item the holder holds at that moment.
        optionIcon.setOnClickListener(ThemeViewHolder.this::onOptionClick);

        // Theme colors are read only here, in the constructor; bind never reapplies them.
        ViewUtils.applyColor(
                dividerLine,
                UIThemeManager.getmInstance().getLine_divider_color()
        );

        ViewUtils.applyColor(
                titleView,
                UIThemeManager.getmInstance().getText_primary_color()
        );

        ViewUtils.applyColor(
                tickIcon,
                UIThemeManager.getmInstance().getAccent_color()
        );


        ViewUtils.applyColor(
                optionIcon,
                UIThemeManager.getmInstance().getAccent_color()
        );
    }

    private void onOptionClick(View view) {
        // The cast requires every item given to this holder to be a ThemeItem; any other ListItem
        // throws ClassCastException on click.
        ThemeItem listItem = (ThemeItem) getItem();
        listener.onStringSettingChanged(listItem.viewType, listItem.themeName);
    }


    @Override
    public final void bind(ListItem listItem) {
        ThemeItem themeItem = (ThemeItem) listItem;
        titleView.setText(themeItem.title);
        // Only the row at position 0 hides its divider, and INVISIBLE keeps the divider's space in
        // the layout. Every other row shows the divider.
        if (themeItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        // The tick shows only on the item flagged active.
        if (!themeItem.active) {
            tickIcon.setVisibility(View.INVISIBLE);
        } else {
            tickIcon.setVisibility(View.VISIBLE);
        }

        // the item with type 10001 has no option button
        if (themeItem.viewType == 10001) {
            // INVISIBLE rather than GONE keeps the button's layout space on this row.
            optionIcon.setVisibility(View.INVISIBLE);
        } else {
            optionIcon.setVisibility(View.VISIBLE);
        }

    }
}
