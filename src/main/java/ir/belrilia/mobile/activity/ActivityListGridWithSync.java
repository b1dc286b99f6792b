/*
 * Shows the user's favorite channels as a reorderable list and syncs them with the server.
 * onListReady builds a FavoriteChannelAdapter over the inherited items and passes this activity as
 * its drag listener. setupViews attaches an ItemTouchHelper to that adapter. The upload button
 * sends the locally stored favorite ids as one comma-joined string. The download button replaces
 * both the list and the stored favorites with the server's ids that map to known channel groups.
 * Both buttons need a logged-in user; otherwise they open the login screen.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.FavoriteChannelAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.ChannelGroup;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityGridList;
import org.cyrenia.core.base.touch.DragStartListener;
import org.cyrenia.core.base.touch.ItemTouchAdapter;
import org.cyrenia.core.base.touch.ItemTouchCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityListGridWithSync extends ActivityGridList implements DragStartListener
{
    /**
     * Bound in bindViews and given click handlers in bindListeners, so bindViews must run first.
     */
    ImageView                          uploadButton;
    ImageView                          downloadButton;
    /**
     * Created in setupViews and used by onStartDrag to begin a drag that the adapter asks for.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public final void setLayout()
    {
        setContentView( AppResources.Layout.activity_list_with_sync );
    }

    @Override
    public final void bindViews()
    {
        super.bindViews();
        uploadButton = (ImageView) findViewById( AppResources.Id.ic_upload );
        downloadButton = (ImageView) findViewById( AppResources.Id.ic_download );
    }

    @Override
    public final void createLayoutManager()
    {
        // A vertical linear layout replaces the grid layout the base class would otherwise set up.
        layoutManager = new LinearLayoutManager( this );
    }

    @Override
    public final void onListReady()
    {
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        // Passing this as the DragStartListener lets the adapter's rows call onStartDrag.
        adapter = new FavoriteChannelAdapter( activity, items, type, this );
        refreshEmptyState();
    }

    /**
     * Only valid after setupViews has created itemTouchHelper; a drag before that would dereference
     * null.
     */
    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public final void setupViews()
    {
        super.setupViews();
        // The cast needs the adapter to be set already and to implement ItemTouchAdapter; it is
        // the FavoriteChannelAdapter made in onListReady.
        ItemTouchCallback callback = new ItemTouchCallback((ItemTouchAdapter) adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public final void bindListeners()
    {
        super.bindListeners();
        uploadButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Without a login there is no profile to store favorites under, so the login
                // screen is opened instead.
                if ( AppHelper.isUserLoggedIn() )
                {
                    // Favorites come from local storage, not from the list on screen.
                    StringList favList = AppHelper.loadFavoriteChannels();
                    if ( favList != null && favList.tags != null )
                    {
                        // comma separated list of favorite channel ids
                        String str="";
                        // Puts a comma before every id except the first, so tags ["a","b","c"]
                        // give "a,b,c" and an empty list gives "".
                        for(int bucle=0;bucle < favList.tags.size();bucle++){
                            if (bucle==0) str+=favList.tags.get(bucle);
                            else str+=","+favList.tags.get(bucle);
                        }

                        Activity activity = ActivityListGridWithSync.this.activity;
                        // The region and profile preferences pick which user's favorites are
                        // replaced.
                        Call<Object> uploadCall = ShimaApplication.getApiService().updateFavouriteChannels( ShimaApplication.getPreference( "APP_USER_REGION_ID" ), ShimaApplication.getPreference( "USER_PROFILE_ID" ), str );
                        uploadCall.enqueue( new ApiCallback<Object>( activity, uploadCall )
                        {
                            @Override
                            public void onSuccess( Call<Object> call, Response<Object> response )
                            {
                            }

                            @Override
                            public void onFailure( Call<Object> call, Throwable t )
                            {
                            }
                        } );
                    }
                }
                else
                {
                    AppHelper.startLogin( activity );
                }
            }
        } );
        downloadButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                if ( AppHelper.isUserLoggedIn() )
                {

                    Activity activity = ActivityListGridWithSync.this.activity;
                    // Returns the server's favorite ids as a StringList from the data.model
                    // package, which differs from the dto StringList used for local storage.
                    Call<ir.belrilia.mobile.data.model.StringList> downloadCall = ShimaApplication.getApiService().getFavouriteChannels( ShimaApplication.getPreference( "APP_USER_REGION_ID" ), ShimaApplication.getPreference( "USER_PROFILE_ID" ) );
                    downloadCall.enqueue( new ApiCallback<ir.belrilia.mobile.data.model.StringList>( activity, downloadCall )
                    {
                        @Override
                        public void onResponse( Call<ir.belrilia.mobile.data.model.StringList> call, Response<ir.belrilia.mobile.data.model.StringList> response )
                        {
                            ir.belrilia.mobile.data.model.StringList respModel=response.body();

                            // A null body or null id list leaves both the screen and the stored
                            // favorites unchanged.
                            if (respModel!=null && respModel.items!=null  ){
                                // The list on screen and the stored favorites are cleared first,
                                // so the result is exactly the server's set rather than a merge.
                                items.clear();
                                ShimaApplication.savePreference( "SHARED_PREF_NAME_FAVORITE_CHANNELS", "" );

                                StringList favList=new StringList();
                                for(int bucle=0;bucle < respModel.items.size();bucle++){
                                    // Ids are resolved through ShimaApplication.vodById; ids with
                                    // no matching group, or a group without an id, are left out of
                                    // both the list and the saved favorites.
                                    ChannelGroup channelGroup=ShimaApplication.vodById.get(respModel.items.get(bucle));
                                    if (channelGroup!=null && channelGroup.id!=null) {
                                        favList.tags.add(channelGroup.id);

                                        ContentBundle bundle=new ContentBundle();
                                        bundle.source=channelGroup;
                                        items.add(bundle);
                                    }
                                }

                                // Saves the rebuilt list, so a later upload sends the same ids now
                                // on screen.
                                AppHelper.saveFavoriteChannels(favList);
                                updateEmptyState();
                                // Called after the item list is changed, so the adapter redraws
                                // with the new favorites.
                                adapter.notifyDataSetChanged();

                            }
                        }
                    } );

                }
                else
                {
                    AppHelper.startLogin( activity );
                }
            }
        } );
    }
}
