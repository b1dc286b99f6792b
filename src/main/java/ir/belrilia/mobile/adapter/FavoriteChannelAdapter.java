/*
 * Shows the user's favorite channels and lets them reorder or remove entries, saving the new order
 * after each change. Binding first runs the shared ContentAdapter logic. For the horizontal
 * favorite-channel layout it then makes the sort icon start a drag through the supplied
 * DragStartListener. Both moves and removals change the shared items list, notify the
 * RecyclerView, and then call saveFavorites, which rebuilds the list of source ids in the current
 * order and hands it to AppHelper.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.StringList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.touch.DragStartListener;
import org.cyrenia.core.base.touch.ItemTouchAdapter;
import org.cyrenia.core.base.holder.ChannelFavoriteHolder;

public final class FavoriteChannelAdapter extends ContentAdapter implements ItemTouchAdapter {

    /**
     * Receives the holder whose sort icon was pressed, so the caller's touch helper can start
     * dragging that row.
     */
    final DragStartListener dragStarter;

    public FavoriteChannelAdapter(
            Context context,
            ArrayList<?> items,
            AppConfig.LayoutType viewType,
            DragStartListener dragStarter
    ) {
        super(context, items, viewType);
        this.dragStarter = dragStarter;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            // The base binding fills the row first; the drag handle is added only for the
            // horizontal favorite-channel layout.
            super.onBindViewHolder(holder, position);
            switch (viewType) {
                case TYPE_FAVORITE_CHANNEL_HORIZONTAL: {
                    final ChannelFavoriteHolder gHolder = (ChannelFavoriteHolder) (holder);
                    gHolder.sortIcon.setOnTouchListener(
                            new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Only the first touch-down starts a drag; returning false
                                    // leaves the event for any other handling.
                                    if (motionEvent.getActionMasked()
                                            == MotionEvent.ACTION_DOWN) {
                                        dragStarter.onStartDrag(holder);
                                    }
                                    return false;
                                }
                            });
                    break;
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is removed and the view notified before saving, so the stored list never holds
        // the dismissed channel.
        items.remove(position);
        notifyItemRemoved(position);
        saveFavorites();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and persists at once; for example, moving 0 to 1 on [A, B, C]
        // gives [B, A, C], and the ids are saved in that order.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        saveFavorites();
        return true;
    }

    /**
     * Items are cast to ContentBundle; entries with no source or no source id are skipped, so the
     * saved list can be shorter than items.
     */
    private void saveFavorites(){
        switch (viewType){
            case TYPE_FAVORITE_CHANNEL_HORIZONTAL:
                StringList stringList = new StringList();
                for(int i=0;i<items.size();i++){
                    ContentBundle contentBundle = (ContentBundle)items.get(i);
                    if(contentBundle.source != null && contentBundle.source.id != null){
                        stringList.tags.add(contentBundle.source.id);
                    }
                }
                AppHelper.saveFavoriteChannels(stringList);
                break;
        }
    }
}
