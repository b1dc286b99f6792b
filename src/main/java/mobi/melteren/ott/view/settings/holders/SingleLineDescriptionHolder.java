/*
 * Shows one line of secondary-coloured text for a LabelItem in the settings list, along with a
 * divider line. Theme colours for the text and divider are read from UIThemeManager once, in the
 * constructor, so a row keeps the colours in effect when it was created. bind only sets the text
 * and the divider's visibility.
 */
package mobi.melteren.ott.view.settings.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.LabelItem;

public final class SingleLineDescriptionHolder extends BaseViewHolder<ListItem> {

    private final TextView descriptionView;
    private final View dividerLine;

    public SingleLineDescriptionHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.settings_item_single_line_description, listener);
        descriptionView = itemView.findViewById(R.id.textView1);
        itemView.findViewById(R.id.root_frame_layout);
        dividerLine = itemView.findViewById(R.id.divider_line);
        ViewUtils.setBackgroundColor(dividerLine , UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(descriptionView , UIThemeManager.getmInstance().getText_secondary_color());
    }

    @Override
    public void bind(ListItem item) {
        // The cast throws ClassCastException if this holder is given anything other than a
        // LabelItem.
        LabelItem labelItem = (LabelItem) item;
        descriptionView.setText(labelItem.labelText);
        // Position 0 hides the divider. INVISIBLE rather than GONE keeps the divider's space, so
        // row heights stay equal. Both branches are needed because a reused holder may have hidden
        // the divider for an earlier row.
        if (labelItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }
}
