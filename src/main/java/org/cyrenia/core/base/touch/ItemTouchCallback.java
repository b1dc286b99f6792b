/*
 * Connects RecyclerView's ItemTouchHelper gestures to an ItemTouchAdapter. getMovementFlags picks
 * the allowed drag and swipe directions from the layout manager. onMove and onSwiped forward
 * adapter positions to the listener, while onChildDraw fades a swiped row and clearView restores
 * its opacity. The listener is fixed at construction, and ItemTouchHelper makes every one of these
 * calls.
 */
package org.cyrenia.core.base.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter listener;

    public ItemTouchCallback(ItemTouchAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // instanceof also matches subclasses of GridLayoutManager, so they take this branch; every
        // other layout manager takes the second branch.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // all 4 directions
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // drag only up/down, swipe sideways
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // START and END follow layout direction, so in a right-to-left layout START is the
            // right edge.
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper no move happened, so the listener is not told
        // either.
        if (source.getItemViewType() != target.getItemViewType()) {
            // can't drag to a different kind of item
            return false;
        }

        // true tells ItemTouchHelper the item moved, whatever onItemMove returns.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    // swipe handler
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) if the row has already left the
        // adapter, and that value is passed on unchanged.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // fade out while swiping
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The translation is set here because this branch skips the super call that would
            // otherwise move the row.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the gesture ends, so the lowered alpha does not stay on a view that
        // RecyclerView later reuses.
        super.clearView(recyclerView, viewHolder);

        // restore fade out view after swipe
        viewHolder.itemView.setAlpha(1.0f);
    }
}
