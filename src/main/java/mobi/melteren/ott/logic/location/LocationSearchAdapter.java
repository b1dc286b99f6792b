/*
 * Backs the search result list: it holds MaptexSearchItem entries, binds each entry's title and
 * address into a LocationSearchViewHolder, and turns a tap into the hosting activity's result. On
 * a tap the item's coordinates go back as latitude and longitude extras with result code 101, and
 * the activity finishes; PlacePickerActivity moves its camera when it sees that code for its
 * request 100.
 */
package mobi.melteren.ott.logic.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base.MaptexSearchItem;

public final class LocationSearchAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Package-visible so SearchLocationActivity can swap in a whole response list; getItemCount
     * and clearItems still guard against it becoming null.
     */
    ArrayList<MaptexSearchItem> items;

    public LocationSearchAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationSearchViewHolder(parent);
    }

    private void onItemClicked(int position, View view) {
        double latitude = items.get(position).coordinate.latitude;
        double longitude = items.get(position).coordinate.longitude;
        Intent intent = new Intent();
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        activity.setResult(101, intent);
        activity.finish();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder wholder, int position) {
        LocationSearchViewHolder holder = (LocationSearchViewHolder) wholder;
        // The position is captured at bind time, so the listener reads that index when tapped.
        View.OnClickListener onClickListener = v -> onItemClicked(position, v);
        String title = items.get(position).title;
        String address = items.get(position).address;
        holder.titleView.setText(title);
        holder.addressView.setText(address);
        holder.itemView.setOnClickListener(onClickListener);

        // No divider below the last item
        if (position == items.size() - 1) {
            holder.setDividerVisible(false);
        } else {
            holder.setDividerVisible(true);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void clearItems() {
        if (items != null) {
            final int itemCount = items.size();
            items.clear();
            // Size is read before clearing so the removal notice covers every row that was shown;
            // e.g. 5 rows gives a removed range starting at 0 with count 5.
            notifyItemRangeRemoved(0, itemCount);
        }
    }
}
