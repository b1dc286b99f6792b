/*
 * Two-line account row: the account name above, the account id below, and an optional icon in
 * front of the name. bind casts to AccountItem and treats accountType as a drawable resource id
 * for the title's left icon. The value -1 means no icon and also changes the indents. Theme colors
 * and the title font are applied again on every bind.
 */
package mobi.melteren.ott.view.settings.holders;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.AccountItem;

public final class DoubleLineHolder extends BaseViewHolder<ListItem> {

    /**
     * Used only to turn dp paddings into pixels in bind.
     */
    private final Activity context;
    private TextView titleView;
    private TextView subtitleView;
    private View divider;

    public DoubleLineHolder(Activity context, ItemClickListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_double_line, listener);

        this.context = context;
        titleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView1);
        subtitleView = (TextView) itemView.findViewById(mobi.melteren.ott.R.id.textView2);
        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
    }

    @Override
    public final void bind(ListItem item) {
        AccountItem dlv = (AccountItem) item;
        titleView.setText(dlv.accountName);
        subtitleView.setText(dlv.accountId);
        // For -1, both lines get 32dp on each side, and any icon left over from a recycled row is
        // cleared.
        if (dlv.accountType == -1) {
            subtitleView.setPadding((int) ViewUtils.dpToPx(context, 32), 0, (int) ViewUtils.dpToPx(context, 32), 0);
            titleView.setPadding((int) ViewUtils.dpToPx(context, 32), 0, (int) ViewUtils.dpToPx(context, 32), 0);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // The subtitle's left inset becomes 61dp while its right stays 32dp. The title's
            // padding is not touched here, so a holder last bound with -1 keeps its 32dp title
            // padding.
            titleView.setCompoundDrawablesWithIntrinsicBounds(dlv.accountType, 0, 0, 0);
            subtitleView.setPadding((int) ViewUtils.dpToPx(context, 61), 0, (int) ViewUtils.dpToPx(context, 32), 0);
        }
        if (dlv.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
        // Colors are reapplied on each bind, unlike holders that set them once in their
        // constructor.
        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.applyColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(titleView, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.applyColor(subtitleView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyFont(new TextView[]{titleView});
    }
}
