/*
 * Background job that fetches the sticker banner list from the web service and publishes it on the
 * default EventBus. onRun gets a session key for the stored session token, runs StickerBannerTask
 * with the access token and that key, and posts the banners in a BannersLoadedEvent. Any throwable
 * from onRun produces exactly one BannersFailedEvent, and the job is cancelled with no retry.
 * Subscribers should therefore expect one of the two events per queued job.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.Banner;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.get_sticker_banner.StickerBannerTask;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sticker.events.BannersFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.BannersLoadedEvent;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;

public final class FetchBannersJob extends BaseJob {
    public FetchBannersJob() {
        super(JobPriorities.PRIORITY_HIGH);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        // Two different stored values are read: the session token is only used to get the session
        // key, and the access token goes to the task itself.
        String accessToken = AppPrefSetting.getInstance().getSessionToken();
        String sessionKey = SessionKeyManager.getInstance().getSessionKey(accessToken);

        StickerBannerTask stickerBannerTask = new StickerBannerTask(
                AppPrefSetting.getInstance().getAccessToken(),
                sessionKey
        );

        Banner[] banners =  stickerBannerTask.execute(
                MyApplication.getContext()).getmBanners();

        // The array is passed as returned, so subscribers receive whatever getmBanners gives,
        // including an empty array.
        EventBus.getDefault().post(new BannersLoadedEvent(banners));
    }

    /**
     * The failure event is posted here, not in onCancel, so it fires once before the queue cancels
     * the job.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new BannersFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }
}
