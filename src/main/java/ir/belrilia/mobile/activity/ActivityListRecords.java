/*
 * Lists the user's recordings vertically. onListReady creates a ProgramAdapter of the records
 * layout type and shows the progress view. It then asks the API for recordings for the stored
 * region and profile, and appends the returned items to the list when the response arrives.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.view.View;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.RecordingList;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityListRecords extends ActivityList
{
    @Override
    public final void onListReady()
    {
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        // The adapter shares the items list, so adding to items and then calling
        // notifyDataSetChanged is all it takes to show the results.
        adapter = new ProgramAdapter( activity, items, AppConfig.LayoutType.TYPE_RECORDS_VERTICAL );

        final Activity activity = this.activity;

        // Copied into a final local so the anonymous callback can use it; a null view is skipped
        // in both places.
        final ProgressView progressView1 = progressView;
        if ( progressView1 != null )
        {
            progressView1.setVisibility( View.VISIBLE );
        }
        // The "epg", 18 and 1 arguments are passed to the recordings endpoint unchanged.
        Call<RecordingList> recordsCall = ShimaApplication.getApiService().getRecordings( ShimaApplication.getPreference( "APP_USER_REGION_ID" ), ShimaApplication.getPreference( "USER_PROFILE_ID" ), "epg", 18, 1 );
        recordsCall.enqueue( new ApiCallback<RecordingList>( activity, recordsCall )
        {
            @Override
            public void onResponse( Call<RecordingList> call, Response<RecordingList> response )
            {
                if ( progressView1 != null )
                {
                    progressView1.setVisibility( View.GONE );
                }
                // The progress view is hidden before the base callback runs, so it is hidden
                // whatever the base class does with the response.
                super.onResponse( call, response );

                RecordingList recordingList= response.body();

                if ( recordingList!=null )
                {
                    if ( recordingList.items != null )
                    {
                        // Results are added to what items already holds, without clearing it
                        // first.
                        items.addAll( recordingList.items );
                    }

                }

                // Runs even for a null body, so an empty result shows the empty view.
                updateEmptyState();
                adapter.notifyDataSetChanged();

            }
        } );
    }
}
