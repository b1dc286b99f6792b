package org.cyrenia.core.common.helper.common;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once per page when the last visible item comes within visibleThreshold of the
 * end. No further call fires until the item count grows.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starting as true means the first scroll with any items only records the count and does not
     * trigger a load.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;
    RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager gridLayoutManager)
    {
        this.layoutManager = gridLayoutManager;
        // The threshold of 5 is scaled by the grid's span count. 3 spans give 15.
        visibleThreshold = visibleThreshold * gridLayoutManager.getSpanCount();
    }

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager)
    {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy)
    {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            // last visible item position of each span
            int[] lastVisibleItemPositions = staggeredManager.findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        }
        else if (layoutManager instanceof LinearLayoutManager)
        {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof GridLayoutManager)
        {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal)
        {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0)
            {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal))
        {
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (visibleThreshold <= totalItemCount && !loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount)
        {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }


    /**
     * Returns 0 for an empty array.
     */
    private int findMax(int[] indices)
    {
        if (indices.length == 0)
        {
            return 0;
        }
        int max = indices[0];
        for (int value : indices)
        {
            if (value > max)
            {
                max = value;
            }
        }
        return max;
    }

    public abstract void onLoadMore(int page);
}
