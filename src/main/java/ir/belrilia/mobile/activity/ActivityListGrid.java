/*
 * Grid list of content items, shown through a ContentAdapter of the inherited layout type.
 */
package ir.belrilia.mobile.activity;

import ir.belrilia.mobile.adapter.ContentAdapter;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityGridList;

public class ActivityListGrid extends ActivityGridList
{
    @Override
    public final void onListReady()
    {
        // Created here if the base class left it null, so the adapter always gets a list.
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        adapter = new ContentAdapter( activity, items, type );
        refreshEmptyState();
    }
}
