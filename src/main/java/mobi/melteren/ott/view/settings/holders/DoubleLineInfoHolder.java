/*
 * Contact row showing a name, an email and a number, bound from a ContactItem. Theme colors and
 * the title font are set once, when the holder is built.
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
import mobi.melteren.ott.view.settings.items.ContactItem;

public final class DoubleLineInfoHolder extends BaseViewHolder<ListItem> {
    private TextView titleView;
    private TextView subtitleView;
    private TextView infoView;
    private View divider;

    public DoubleLineInfoHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_double_line_with_information, listener);

        titleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView1);
        // textView3 is the info line and textView2 the subtitle line.
        infoView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView3);
        subtitleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView2);
        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.applyColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        // The title and subtitle share the primary text color; only the info line uses the
        // secondary color.
        ViewUtils.applyColor(subtitleView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyColor(infoView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyFont(new TextView[]{titleView});
    }

    @Override
    public final void bind(ListItem item) {
        ContactItem dlv = (ContactItem) item;
        // The email goes on the subtitle line and the number in the info view.
        titleView.setText(dlv.contactName);
        infoView.setText(dlv.contactNumber);
        subtitleView.setText(dlv.contactEmail);
        // INVISIBLE hides the first row's divider but keeps its space.
        if (dlv.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }
}
