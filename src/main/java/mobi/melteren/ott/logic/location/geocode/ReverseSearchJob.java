/*
 * Background job that sends coordinates to the map web service's reverse search and announces the
 * outcome on the default EventBus. It posts a ReverseSearchResult when a body arrives and a
 * GeocodeFailedEvent otherwise.
 */
package mobi.melteren.ott.logic.location.geocode;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.base.BaseMapRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search.ReverseSearchPoint;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search.ReverseSearchResponse;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class ReverseSearchJob extends BaseJob {
    private double latitude;
    private double longitude;

    public ReverseSearchJob(double latitude, double longitude) {
        super(JobPriorities.PRIORITY_HIGH);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onRun() throws IOException {
        ReverseSearchPoint reverseSearchPoint = new ReverseSearchPoint(this.latitude, this.longitude);
        // The call runs synchronously on the job's thread. Retrofit returns a null body for an
        // unsuccessful HTTP response, and that null is treated as a failure below.
        ReverseSearchResponse reverseSearchResponse = BaseMapRequest.getInstance().getUrls().searchReverse(reverseSearchPoint.latitude, reverseSearchPoint.longitude).execute().body();
        if (reverseSearchResponse != null) {
            EventBus.getDefault().post(new ReverseSearchResult(reverseSearchResponse));
        } else {
            EventBus.getDefault().post(new GeocodeFailedEvent());
        }
    }

    @Override
    public void onAdded() {

    }

    /**
     * Any throwable, such as an IOException from the request, posts GeocodeFailedEvent and cancels
     * the job, so it is never retried.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new GeocodeFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
