package mobi.melteren.ott.logic.jobs.location.task;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import ir.zallenex.geo.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location.UserLastLocation;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location.UsersLastLocationRequest;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.location.UserLocation;
import mobi.melteren.ott.logic.jobs.location.event.LocationErrorEvent;
import mobi.melteren.ott.logic.jobs.location.event.LocationsEvent;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.tools.Strings;

public final class FetchLastLocationsJob extends BaseJob {

    public FetchLastLocationsJob() {
        super(JobPriorities.PRIORITY_HIGHER);
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        String[] userIdList = ChatRepository.getInstance().getAllKeys();
        HashMap<String, UserProfile> profilesMap = ChatRepository.getInstance().getEntriesMap();
        UsersLastLocationRequest request = new UsersLastLocationRequest(AppPrefSetting.getInstance().getUserId(), userIdList);
        UserLastLocation[] locations = request.execute(MyApplication.getAppContext()).getLocations();
        final ArrayList<UserLocation> locationResults = new ArrayList<>();
        for (UserLastLocation locationResult : locations) {
            UserProfile item = profilesMap.get(locationResult.userId);
            // The current user's own location is not listed
            if (!locationResult.userId.equals(AppPrefSetting.getInstance().getUserId())) {
                UserLocation userLocation = new UserLocation(locationResult.userId,
                        item.blocked ? Strings.defaultIfEmpty(item.language, item.photoPath) : Strings.emptyIfNull(item.name),
                        item.nickname,
                        item.statusText,
                        item.bio == null ? null : Uri.parse(item.bio),
                        new GeoPoint(Double.parseDouble(locationResult.latitude), Double.parseDouble(locationResult.longitude)),
                        locationResult.time,
                        ViewUtils.getAvatarColor(MyApplication.getAppContext(), item.userId),
                        locationResult.type);

                locationResults.add(userLocation);
            }

        }
        EventBus.getDefault().post(new LocationsEvent(locationResults));


    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        EventBus.getDefault().post(new LocationErrorEvent(throwable));
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
