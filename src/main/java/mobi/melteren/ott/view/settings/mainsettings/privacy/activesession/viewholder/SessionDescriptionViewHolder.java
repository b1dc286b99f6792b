/*
 * Draws the description row. The constructor inflates the description layout and finds its text
 * and divider views once, and bind copies the item's text in. The divider is hidden on every bind
 * with INVISIBLE, so it still keeps its space in the layout.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item.SessionDescriptionItem;

public final class SessionDescriptionViewHolder extends BaseViewHolder<ListItem> {


    private TextView descriptionText;
    private View dividerLine;

    public SessionDescriptionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.active_session_description_item, null);

        descriptionText = itemView.findViewById(R.id.textView1);
        dividerLine = itemView.findViewById(R.id.divider_line);

    }

    @Override
    public final void bind(ListItem item) {
        // The cast throws ClassCastException if any other ListItem type is bound to this holder.
        SessionDescriptionItem sessionDescriptionItem = (SessionDescriptionItem) item;

        descriptionText.setText(sessionDescriptionItem.descriptionText);
        dividerLine.setVisibility(View.INVISIBLE);
    }




}
