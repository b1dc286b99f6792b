/*
 * Shows the channel groups from the shared ShimaApplication.vodList as a vertical list. readExtras
 * picks up the layout type and the channel list, and setupAdapter wraps each channel in a
 * ContentBundle and hands those items to ProgramAdapter. onCreate then tints the status bar and
 * passes the list views to ContentLoader.loadHomeData.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.ui.StatusBarTinter;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;

/**
 * Vertical list of the channel groups held in ShimaApplication.vodList, each wrapped in a
 * ContentBundle for ProgramAdapter.
 */
public class ActivityListChannelsVertical extends BaseListActivity
{
    /**
     * Layout type from the launching extras, passed on to ProgramAdapter; it stays null if the
     * extra is absent.
     */
    AppConfig.LayoutType                  viewType = null;
    ArrayList<ChannelGroup> channels = null;

    @Override
    protected final void applyFadeIn()
    {
        setContentView( AppResources.Layout.activity_list2 );
    }

    @Override
    protected final void readExtras( Bundle bundle )
    {
        super.readExtras( bundle );
        viewType = (AppConfig.LayoutType) bundle.getSerializable( "BUNDLE_TYPE_VIEW" );
        // Holds a reference to the application-wide list, so the same list object is shared with
        // ShimaApplication.
        channels = ShimaApplication.vodList;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        StatusBarTinter.applyTheme( this, null, titleView, backButton );

        TextView textView = (TextView) findViewById( AppResources.Id.list_no_item_text_view );

        recyclerView.setVisibility( View.VISIBLE );

        // Gets an empty list of its own, so the channel rows come only from the adapter built in
        // setupAdapter.
        ContentLoader.loadHomeData( activity, new ArrayList<Object>(), textView, recyclerView, adapter, progressView, emptyView );
    }


    @Override
    protected final void setupAdapter()
    {
        // Items may already exist, so new bundles are added to the current list rather than
        // replacing it.
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        // If vodList was never filled, no channels are added and the empty state is shown.
        if (channels!=null) {
            for (int counter = 0; counter < channels.size(); counter++) {
                ContentBundle contentBundle = new ContentBundle();

                contentBundle.source=channels.get(counter);
                items.add(contentBundle);
            }
        }
        adapter = new ProgramAdapter( activity, items, viewType );
        updateEmptyState();
    }

}
