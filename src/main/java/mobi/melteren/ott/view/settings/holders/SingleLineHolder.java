/*
 * Binds a MenuEntryItem to a single-line settings row. It chooses between a text-only layout and
 * one with a leading drawable, then positions and shows the divider and applies theme colours. All
 * colouring happens in bind, so each rebind picks up the current UIThemeManager colours. The
 * activity is kept only to convert dp values to pixels.
 */
package mobi.melteren.ott.view.settings.holders;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;

/**
 * Row holder for a MenuEntryItem label with an optional leading drawable, where menuPosition holds the
 * drawable resource id.
 */
public final class SingleLineHolder extends BaseViewHolder<ListItem> {

    private TextView titleView;

    private final Activity activity;

    private View dividerLine;

    public SingleLineHolder(Activity activity, ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.settings_item_single_line, listener);
        this.activity = activity;
        titleView = itemView.findViewById(R.id.textView1);
        dividerLine = itemView.findViewById(R.id.divider_line);
    }

    @Override
    public void bind(ListItem item) {
        MenuEntryItem menuItem = (MenuEntryItem) item;
        titleView.setText(menuItem.menuLabel);
        // A value of -1 means no drawable: any compound drawables are cleared, the text gets 32dp
        // padding on both sides, and the divider is inset 16dp from each edge.
        if (menuItem.menuPosition == -1) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setPadding((int) ViewUtils.dpToPx(activity, 32), 0, (int) ViewUtils.dpToPx(activity, 32), 0);
            // The cast assumes the divider's parent is a FrameLayout. setLayoutParams is called
            // again so the view lays out with the changed margins.
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) dividerLine.getLayoutParams();
            p.setMargins((int) ViewUtils.dpToPx(activity, 16), 0, (int) ViewUtils.dpToPx(activity, 16), 0);
            dividerLine.setLayoutParams(p);
        } else {
            // Any other value is used as a drawable resource id placed at the start of the text.
            // The divider then starts 62dp in, further than the 16dp of the text-only case, while
            // its right inset stays 16dp.
            titleView.setCompoundDrawablesWithIntrinsicBounds(menuItem.menuPosition, 0, 0, 0);

            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) dividerLine.getLayoutParams();
            p.setMargins((int) ViewUtils.dpToPx(activity, 62), 0, (int) ViewUtils.dpToPx(activity, 16), 0);
            dividerLine.setLayoutParams(p);
        }
        // Position 0 hides the divider and keeps its space, since INVISIBLE is used rather than
        // GONE.
        if (menuItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        // Colours are read on every bind, so a change in UIThemeManager's values shows the next
        // time the row is bound.
        int color = UIThemeManager.getmInstance().getText_primary_color();
        ViewUtils.setBackgroundColor(dividerLine , UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(titleView , color);
        ViewUtils.setTextColor(titleView, color);
        ViewUtils.applyTextTheme(new TextView[]{titleView});
    }
}
