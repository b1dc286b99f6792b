/*
 * Lists the user's reminders vertically. It creates a ProgramAdapter of the reminders layout type,
 * shows the progress view, and fetches the reminder program entries for the stored region and
 * profile. On response it hides the progress view, appends any entries to the list and refreshes
 * the empty state and the adapter.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.view.View;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ProgramEntry;
import org.cyrenia.core.common.helper.common.ApiCallback;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityListReminders extends ActivityList
{
    @Override
    public final void onListReady()
    {
        if ( items == null )
        {
            items = new ArrayList<>();
        }
        // The adapter reads the items list directly, so entries added in the callback show up
        // after notifyDataSetChanged.
        adapter = new ProgramAdapter( activity, items, AppConfig.LayoutType.TYPE_REMINDS_VERTICAL );

        final Activity activity = this.activity;

        // Captured as a final local for the callback; both the show and the hide check it for
        // null.
        final ProgressView progressView1 = progressView;
        if ( progressView1 != null )
        {
            progressView1.setVisibility( View.VISIBLE );
        }
        Call<ArrayList<ProgramEntry>> remindersCall = ShimaApplication.getApiService().getReminders( ShimaApplication.getPreference( "APP_USER_REGION_ID" ), ShimaApplication.getPreference( "USER_PROFILE_ID" ) );
        remindersCall.enqueue( new ApiCallback<ArrayList<ProgramEntry>>( activity, remindersCall )
        {
            @Override
            public void onResponse( Call<ArrayList<ProgramEntry>> call, Response<ArrayList<ProgramEntry>> response )
            {
                if ( progressView1 != null )
                {
                    progressView1.setVisibility( View.GONE );
                }
                super.onResponse( call, response );
                ArrayList<ProgramEntry> list = response.body();
                if ( list != null )
                {
                    // The response list is appended without clearing, so items already present
                    // stay.
                    items.addAll( list );
                }
                // Called even when the body is null, so a failed or empty reply shows the empty
                // state.
                updateEmptyState();
                adapter.notifyDataSetChanged();
            }
        } );
    }
}
