/*
 * Renders a SwitchItem as a title with a bold subtitle, and makes the row clickable only while the
 * item's switchChecked flag is false. The click handler reads the item through getItem() at click
 * time, so it acts on whatever item was last bound, not one fixed at construction. bind sets the
 * texts, the divider visibility, the root background and the colours. It uses a fixed grey when
 * the item is checked and the theme's primary and accent colours otherwise.
 */
package mobi.melteren.ott.view.settings.holders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;

public final class SingleLineWithInformationHolder extends BaseViewHolder<ListItem> {

    private TextView titleView;
    private TextView subtitleView;
        private View dividerLine;
    private FrameLayout rootFrame;

    /**
     * Called from the root layout's click listener. It passes the item's own position field, not
     * an adapter position, to the ItemClickListener.
     */
    private void onItemClicked(ItemClickListener listener, View view) {
        SwitchItem switchItem = (SwitchItem) getItem();
        if(!switchItem.switchChecked)
            listener.onItemClick(view, switchItem.position);
    }

    public SingleLineWithInformationHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.settings_item_single_line_with_information, listener);
        rootFrame = itemView.findViewById(R.id.frame_layout_root);
        RelativeLayout rootLayout = itemView.findViewById(R.id.root_relativeLayout);
        titleView = itemView.findViewById(R.id.textView1);
        subtitleView = itemView.findViewById(R.id.textView2);
        // Passing the current typeface keeps its family and only adds bold.
        subtitleView.setTypeface(subtitleView.getTypeface(), Typeface.BOLD);
        dividerLine = itemView.findViewById(R.id.divider_line);
        ViewUtils.setBackgroundColor(dividerLine , UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.applyTextTheme(new TextView[]{titleView});
        // The constructor's listener is captured by this lambda rather than stored in a field.
        rootLayout.setOnClickListener(v -> onItemClicked(listener, v));
    }

    @Override
    public void bind(ListItem item) {
        SwitchItem switchItem = (SwitchItem) item;
        titleView.setText(switchItem.switchTitle);
        subtitleView.setText(switchItem.switchSubtitle);
        // Position 0 hides the divider with INVISIBLE, so the row keeps its height.
        if (switchItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        // The root background is reapplied on every bind from the recycler view background colour.
        ViewUtils.setBackgroundColor((View) rootFrame , UIThemeManager.getmInstance().getRecycler_view_background_color());
        // Both branches set both text colours, so a reused row never keeps the grey of a checked
        // item bound before it.
        if(switchItem.switchChecked) {
            // Greyed-out look; clicks are ignored in this state
            ViewUtils.setTextColor(titleView , 0xff989898);
            ViewUtils.setTextColor(subtitleView , 0xff989898);
        } else {
            ViewUtils.setTextColor(titleView , UIThemeManager.getmInstance().getText_primary_color());
            ViewUtils.setTextColor(subtitleView , UIThemeManager.getmInstance().getAccent_color());
        }
    }
}
