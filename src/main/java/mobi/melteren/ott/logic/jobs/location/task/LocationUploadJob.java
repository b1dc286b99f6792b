package mobi.melteren.ott.logic.jobs.location.task;

import android.location.Location;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location.StoreLocationTask;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class LocationUploadJob extends BaseJob {
    private Location location;
    private LocationType provider;

    public LocationUploadJob(Location someLocation, LocationType someProvider) {
        super(JobPriorities.PRIORITY_HIGH);
        location = someLocation;
        provider = someProvider;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        long currentServerTime = location.getTime();
        String latitude_ = location.getLatitude() + "";
        String longitude_ = location.getLongitude() + "";
        String timeString_ = currentServerTime + "";
        String accuracy = location.getAccuracy() + "";
        StoreLocationTask request = new StoreLocationTask(
                AppPrefSetting.getInstance().getUserId(),
                latitude_,
                longitude_,
                timeString_,
                provider,
                accuracy);
        request.execute(MyApplication.getAppContext());

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
