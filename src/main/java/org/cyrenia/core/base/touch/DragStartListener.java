/*
 * Callback with one method, which receives the view holder whose drag should begin.
 */
package org.cyrenia.core.base.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
