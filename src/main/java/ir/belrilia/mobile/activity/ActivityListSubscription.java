/*
 * Lists the store's subscription packages. onListReady shows the progress view and fetches the
 * packages for the stored region. When the reply comes it rebuilds the list: private items are
 * dropped, and the rest are ordered by type as basic, then extra, then everything else.
 * ContentAdapter shows the items with the subscription layout type.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.view.View;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.VodItem;
import ir.belrilia.mobile.data.model.VodList;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityListSubscription extends ActivityList
{
    @Override
    public final void setLayout()
    {
        setContentView( AppResources.Layout.activity_list_subscription );
    }

    @Override
    public final void onListReady()
    {
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        // The adapter keeps the items list itself, so the rebuild below shows up after
        // notifyDataSetChanged.
        adapter = new ContentAdapter( activity, items, AppConfig.LayoutType.TYPE_SUBSCRIPTION );

        final Activity activity = this.activity;

        final ProgressView progressView1 = progressView;
        if ( progressView1 != null )
        {
            progressView1.setVisibility( View.VISIBLE );
        }
        // Only the region is sent; this request has no profile id.
        Call<VodList> subscriptionsCall = ShimaApplication.getApiService().getStoreSubscriptions( ShimaApplication.getPreference( "APP_USER_REGION_ID" ) );
        subscriptionsCall.enqueue( new ApiCallback<VodList>( activity, subscriptionsCall )
        {
            @Override
            public void onResponse( Call<VodList> call, Response<VodList> response )
            {
                // The base callback runs before the progress view is hidden, the reverse of the
                // records and reminders screens.
                super.onResponse( call, response );
                if ( progressView1 != null )
                {
                    progressView1.setVisibility( View.GONE );
                }
                VodList vodList = response.body();
                if ( vodList != null )
                {
                    // Cleared first so a new reply replaces the list instead of adding duplicates.
                    items.clear();
                    // Three buckets keep the server's order within each type while grouping by
                    // type.
                    ArrayList<VodItem> basic = new ArrayList<>();
                    ArrayList<VodItem> extra = new ArrayList<>();
                    ArrayList<VodItem> other = new ArrayList<>();
                    if ( vodList.items != null )
                    {
                        // basic packages first, then extra ones, then the rest
                        for ( int bucle = 0; bucle < vodList.items.size(); bucle++ )
                        {
                            VodItem vod = vodList.items.get( bucle );
                            // Private packages are never shown.
                            if ( vod.isPrivate )
                            {
                                continue;
                            }
                            // A null type is handled like an unknown one, since switching on a
                            // null String would throw.
                            switch ( vod.type == null ? "" : vod.type )
                            {
                                case "basic":
                                {
                                    basic.add( vod );
                                    break;
                                }
                                case "extra":
                                {
                                    extra.add( vod );
                                    break;
                                }
                                default:
                                {
                                    other.add( vod );
                                    break;
                                }
                            }
                        }
                        // Example: a reply of [extra A, basic B, other C, basic D] gives B, D, A,
                        // C.
                        items.addAll( basic );
                        items.addAll( extra );
                        items.addAll( other );
                    }

                    // Only reached with a non-null body; a null body leaves the list and empty
                    // state as they were.
                    updateEmptyState();
                    adapter.notifyDataSetChanged();
                }
            }
        } );
    }
}
