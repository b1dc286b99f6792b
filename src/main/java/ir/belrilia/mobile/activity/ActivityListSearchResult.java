/*
 * Runs a content search and lists the results. readExtras takes the layout type and query from the
 * launching extras. onListReady builds a ContentItemAdapter over the inherited items, shows the
 * progress view and sends the query with the stored region and profile. On response it hides the
 * progress view and appends any results.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ContentItemAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ContentItem;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityListSearchResult extends ActivityList
{
    /**
     * Set from the extras and defaults to "" when the query extra is missing, so a string is
     * always sent.
     */
    protected   String                    query    = null;
    /**
     * Taken from the extras without a default, so the adapter gets null if the extra is missing.
     */
    AppConfig.LayoutType                  viewType = null;

    @Override
    public final void setLayout()
    {
        setContentView( AppResources.Layout.activity_list2 );
    }

    @Override
    public final void readExtras( Bundle bundle )
    {
        super.readExtras( bundle );
        viewType = (AppConfig.LayoutType) bundle.getSerializable( "BUNDLE_TYPE_VIEW" );
        query = bundle.getString( "BUNDLE_NAME_QUERY", "" );
    }

    @Override
    public final void onListReady()
    {
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        adapter = new ContentItemAdapter( activity, items, viewType );

        final Activity activity = this.activity;
        // Copied into a final local so the anonymous callback sees the value the search was
        // started with.
        final String query = this.query;
        final ProgressView progressView1 = progressView;
        if ( progressView1 != null )
        {
            progressView1.setVisibility( View.VISIBLE );
        }
        Call<ArrayList<ContentItem>> searchCall = ShimaApplication.getApiService().searchContent( ShimaApplication.getPreference( "APP_USER_REGION_ID" ), ShimaApplication.getPreference( "USER_PROFILE_ID" ), query );
        searchCall.enqueue( new ApiCallback<ArrayList<ContentItem>>( activity, searchCall )
        {
            @Override
            public void onResponse( Call<ArrayList<ContentItem>> call, Response<ArrayList<ContentItem>> response )
            {
                if ( progressView1 != null )
                {
                    progressView1.setVisibility( View.GONE );
                }
                // Unlike the other list screens, this callback does not call super.onResponse, so
                // only the code below handles the reply.
                ArrayList<ContentItem> list = response.body();
                // A null body only hides the progress view; the list and its empty state keep
                // whatever they showed before.
                if ( list != null )
                {
                    items.addAll( list );
                    adapter.notifyDataSetChanged();
                    // The empty state is updated after the adapter is told of the change.
                    updateEmptyState();
                }
            }
        } );
    }
}
