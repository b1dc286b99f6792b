package mobi.melteren.ott.view.components.list;

import android.view.View;

/**
 * Clicks on the rows of a list, by adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
