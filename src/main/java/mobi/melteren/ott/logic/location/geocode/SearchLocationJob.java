/*
 * Background job that sends a text query near given coordinates to the map web service's location
 * search. It posts the outcome on the default EventBus: a SearchLocationResult for a body, a
 * SearchFailedEvent otherwise. It runs at PRIORITY_HIGHER.
 */
package mobi.melteren.ott.logic.location.geocode;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.SearchLocationRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.SearchLocationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.base.BaseMapRequest;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class SearchLocationJob extends BaseJob {
    private String query;
    private double longitude;
    private double latitude;

    public SearchLocationJob(String query, double latitude, double longitude) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onRun() throws IOException {
        SearchLocationRequest searchLocationRequest = new SearchLocationRequest(this.query, this.latitude, this.longitude);
        // SearchLocationRequest packs the query and coordinates into params. execute is
        // synchronous, and a null body from an unsuccessful response counts as a failure.
        SearchLocationResponse searchLocationResponse = BaseMapRequest.getInstance().getUrls().searchLocation(searchLocationRequest.params).execute().body();
        if (searchLocationResponse != null) {
            EventBus.getDefault().post(new SearchLocationResult(searchLocationResponse));
        } else {
            EventBus.getDefault().post(new SearchFailedEvent());
        }
    }

    @Override
    public void onAdded() {

    }

    /**
     * Every throwable posts SearchFailedEvent and cancels the job, so a failed search is reported
     * once and not retried.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new SearchFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
