/*
 * Draws one active-session row and reports taps on it to a SessionDetailListener. The constructor
 * inflates the layout, finds the views, applies the bold faces and the theme colors that never
 * change, and wires the tap. bind then sets every state-dependent part (label text and visibility,
 * clickability, platform color, divider) in each branch, so a recycled holder keeps nothing from
 * its previous item. Null or empty strings hide their line instead of showing blank text.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.SessionDetailListener;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDetailItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class SessionDetailViewHolder extends BaseViewHolder<ListItem> {

    private RelativeLayout detailLayout;
    private TextView deviceNameText;
    private TextView ipText;
    private TextView locationText;
    private TextView platformText;
    private TextView terminateLabel;
    private View dividerLine;

    public SessionDetailViewHolder(LayoutInflater inflater, ViewGroup parent, SessionDetailListener itemClickListener) {
        super(inflater, parent, R.layout.active_session_detail_session_item, null);

        detailLayout = itemView.findViewById(R.id.session_detail_relative_layout);
        deviceNameText = itemView.findViewById(R.id.textView1);
        // Bold is applied once here because no bind path changes the typeface.
        deviceNameText.setTypeface(deviceNameText.getTypeface(), Typeface.BOLD);
        ipText = itemView.findViewById(R.id.textView3);
        locationText = itemView.findViewById(R.id.textView4);
        platformText = itemView.findViewById(R.id.textView2);
        terminateLabel = itemView.findViewById(R.id.textView5);
        terminateLabel.setTypeface(terminateLabel.getTypeface(), Typeface.BOLD);
        dividerLine = itemView.findViewById(R.id.divider_line);

        // The listener is set once per holder. Android marks a view clickable when it gets a click
        // listener, so bind has to set clickability again for each item.
        detailLayout.setOnClickListener(view -> onItemClicked(itemClickListener, view));


        ViewUtils.setTextColor(terminateLabel,UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(deviceNameText,UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(ipText,UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(locationText,UIThemeManager.getmInstance().getText_primary_color());
    }

    private void onItemClicked(SessionDetailListener itemClickListener, View view) {
        // The position is read when the tap happens, not captured when the listener is wired in
        // the constructor.
        itemClickListener.onClick(getItem().position);
    }

    @Override
    public final void bind(ListItem item) {
        SessionDetailItem sessionDetailItem = (SessionDetailItem) item;
        boolean isCurrent = sessionDetailItem.isCurrent;
        boolean canTerminate = sessionDetailItem.canTerminate;

        // Current takes precedence over canTerminate: a current row shows the current-session
        // label, ignores taps and uses the accent color for its platform line.
        if (isCurrent) {
            terminateLabel.setVisibility(View.VISIBLE);
            terminateLabel.setText(ResourceUtils.getString(R.string.current_session_item_list));
            detailLayout.setClickable(false);
            ViewUtils.setTextColor(platformText,UIThemeManager.getmInstance().getAccent_color());
        } else if (canTerminate) {
            ViewUtils.setTextColor(platformText,UIThemeManager.getmInstance().getText_primary_color());
            terminateLabel.setVisibility(View.VISIBLE);
            terminateLabel.setText(ResourceUtils.getString(R.string.active_session_item_list));
            detailLayout.setClickable(true);
        } else {
            // With neither flag the label is removed from the layout, but the row still accepts
            // taps.
            terminateLabel.setVisibility(View.GONE);
            detailLayout.setClickable(true);
            ViewUtils.setTextColor(platformText,UIThemeManager.getmInstance().getText_primary_color());
        }

        setOptionalText(deviceNameText, sessionDetailItem.deviceName);
        setOptionalText(ipText, sessionDetailItem.ipAddress);
        setOptionalText(locationText, sessionDetailItem.location);
        setOptionalText(platformText, sessionDetailItem.platform);

        // The divider shows only on rows past position 0 that are current or cannot be terminated.
        // Example: position 2, not current, canTerminate true gives INVISIBLE; position 2 and
        // current gives VISIBLE; position 0 always gives INVISIBLE.
        if(sessionDetailItem.position != 0 && (isCurrent || !canTerminate)) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space; the old text stays set
     * but is not shown.
     */
    private static void setOptionalText(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
