/*
 * Inflates one search result row and keeps its title, address and divider views so the adapter can
 * fill them without repeated lookups; the divider is hidden with GONE rather than INVISIBLE, so it
 * takes no space under the last row.
 */
package mobi.melteren.ott.logic.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.R;

final class LocationSearchViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView addressView;
    private View dividerView;

    LocationSearchViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_location_search, parent, false));

        titleView = (TextView) itemView.findViewById(R.id.item_title);
        addressView = (TextView) itemView.findViewById(R.id.item_address);
        dividerView = itemView.findViewById(R.id.divider_line);
    }

    final void setDividerVisible(boolean visible) {
        // A row layout without the divider id leaves this null, and the call then does nothing.
        if (dividerView == null) {
            return;
        }

        if (!visible) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
