/*
 * Recycler adapter for the drawer menu that builds navigation item rows and hands each one the
 * click listener given at construction.
 */
package mobi.melteren.ott.view.newdesign.mainpage.drawer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.view.components.list.BaseAdapter2;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.newdesign.mainpage.navigation.view.NavigationItemViewHolder;

public final class MenuAdapter extends BaseAdapter2 {

    private ItemClickListener listener;

    public MenuAdapter(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types above 100 get a row holder; any other type yields null, so every drawer
        // item must report a type above 100.
        if (viewType > 100) {
            return new NavigationItemViewHolder(listener, inflater, parent);
        } else {
            return null;
        }
    }

}
