/*
 * Builds the terminate row by inflating its layout and finding the root layout and tab label in
 * the constructor. bind receives the item without changing any view, so the row shows exactly what
 * the layout defines.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;

public final class SessionTerminateViewHolder extends BaseViewHolder<ListItem> {


    private LinearLayout rootLayout;
    private TextView tabNameText;

    public SessionTerminateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.active_session_terminate_item, null);

        rootLayout = itemView.findViewById(R.id.rootLinearLayout);
        tabNameText = itemView.findViewById(R.id.tab_name);

    }

    @Override
    public final void bind(ListItem item) {

    }




}
