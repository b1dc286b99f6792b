/*
 * Receives the moves and dismissals that ItemTouchCallback reports, by adapter position.
 */
package org.cyrenia.core.base.touch;

public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
