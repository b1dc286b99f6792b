/*
 * Renders one navigation row. The constructor inflates the row layout, caches the title, divider
 * and icon views, and colors them once from the current UIThemeManager theme. bind then fills
 * those cached views from a SimpleNavigationItem. A click on the content layout is forwarded to
 * the shared ItemClickListener together with the bound item's viewType.
 */
package mobi.melteren.ott.view.newdesign.mainpage.navigation.view;

import android.graphics.Typeface;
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
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.newdesign.mainpage.navigation.model.SimpleNavigationItem;

public final class NavigationItemViewHolder extends BaseViewHolder<ListItem> {
    private TextView titleView;
    private View dividerLine;
    private ImageView iconView;

    public NavigationItemViewHolder(final ItemClickListener itemClickListener, LayoutInflater layoutInflater, ViewGroup container) {
        super(layoutInflater, container, R.layout.navigation_item_simple_line, itemClickListener);
        titleView = itemView.findViewById(R.id.textView1);
        dividerLine = itemView.findViewById(R.id.divider_line);
        iconView = itemView.findViewById(R.id.imageView);

        LinearLayout llContent = itemView.findViewById(R.id.linear_layout_content);
        // Only the inner content layout gets the listener, not the whole itemView. getItem() is
        // evaluated when the click happens, not captured here.
        llContent.setOnClickListener(view -> onItemClick(itemClickListener, view));

        // Keeps the existing typeface family and only adds bold.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

        UIThemeManager uiThemeManager = UIThemeManager.getmInstance();

        // Title and icon share the primary text color, while the divider uses its own divider
        // color. These colors are applied only at construction, so a theme change afterwards is
        // not reflected in existing holders.
        int color = uiThemeManager.getText_primary_color();
        ViewUtils.applyColor(dividerLine, uiThemeManager.getLine_divider_color());
        ViewUtils.applyColor(titleView, color);
        ViewUtils.applyColor(iconView, color);
    }

    private void onItemClick(ItemClickListener clickListener, View view) {
        // Reports the item's viewType field, not its item id.
        clickListener.onItemClick(view, getItem().viewType);
    }

    @Override
    public final void bind(ListItem item) {
        // Any ListItem that is not a SimpleNavigationItem fails this cast with ClassCastException.
        SimpleNavigationItem model = (SimpleNavigationItem) item;
        titleView.setText(model.title);
        iconView.setImageResource(model.iconRes);

        // GONE rather than INVISIBLE, so a row without a divider takes no space for it.
        if (model.showDivider) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
    }
}
