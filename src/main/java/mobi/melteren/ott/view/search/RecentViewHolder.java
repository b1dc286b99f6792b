/*
 * Row for a recent search entry. It reuses the search row layout and adds a long-press on the root
 * frame that reports the row's title.
 */
package mobi.melteren.ott.view.search;

import android.view.View;

import mobi.melteren.ott.R;

public final class RecentViewHolder extends SearchViewHolder {

    RecentViewHolder(View view) {
        super(view);
        view.findViewById(R.id.root_frameLayout).setLongClickable(true);
    }

    public void bindLongClick(SearchItemLongClickListener listener, int position, String title) {
        rootView.findViewById(R.id.root_frameLayout).setOnLongClickListener(view -> {
            listener.onItemLongClick(title);
            // Returning true consumes the long press, so the click listener set by bindContent
            // does not also fire.
            return true;
        });

    }
}
