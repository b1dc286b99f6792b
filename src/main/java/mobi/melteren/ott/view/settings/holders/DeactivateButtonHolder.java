/*
 * Settings row with a single themed button that opens the account deactivation screen. The button
 * label comes from a SectionTitleItem at bind time, and the row's divider is hidden for the first
 * item.
 */
package mobi.melteren.ott.view.settings.holders;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.SectionTitleItem;
import mobi.melteren.ott.view.settings.mainsettings.profileinfo.deactivateaccount.DeactivateAccountActivity;

public final class DeactivateButtonHolder extends BaseViewHolder<ListItem> {
    private Button deactivateButton;
    private View divider;

    public DeactivateButtonHolder(final Activity context, LayoutInflater inflater, ViewGroup parent) {
        // No ItemClickListener is passed; the button handles its own taps.
        super(inflater, parent, mobi.melteren.ott.R.layout.settings_item_button, null);

        divider = itemView.findViewById(mobi.melteren.ott.R.id.divider_line);
        deactivateButton = (Button) itemView.findViewById(mobi.melteren.ott.R.id.deactive_button);

        deactivateButton.setOnClickListener(v -> onDeactivateClick(context, v));
        // Colors are fixed at construction from the theme singleton, so a later theme change shows
        // only in rows created after it.
        ViewUtils.applyColor(divider, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setBackgroundTint(deactivateButton, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.applyColor(deactivateButton, UIThemeManager.getmInstance().getButton_text_color());
    }
    private static void onDeactivateClick(final Activity context, final View v) {
        context.startActivity(new Intent(context, DeactivateAccountActivity.class));
        // The slide-left transition must directly follow startActivity to apply to that launch.
        context.overridePendingTransition(mobi.melteren.ott.R.anim.anim_slide_in_left, mobi.melteren.ott.R.anim.anim_slide_out_left);
    }
    @Override
    public final void bind(ListItem item) {
        // Any other item type throws ClassCastException here; the view types mapped to this holder
        // must carry SectionTitleItems.
        SectionTitleItem st = (SectionTitleItem) item;
        deactivateButton.setText(st.title);
        // INVISIBLE keeps the divider's space, so the first row stays the same height as the
        // others.
        if (st.position == 0)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }
}
