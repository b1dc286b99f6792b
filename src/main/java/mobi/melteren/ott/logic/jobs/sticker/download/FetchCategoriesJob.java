/*
 * Background job that loads the sticker categories and reports them on the default EventBus. It
 * follows the same path as the banner job: it gets a session key from the session token, runs
 * StickerCategoriesTask with the access token, and posts a CategoriesLoadedEvent. Any throwable
 * posts CategoriesFailedEvent and cancels the job with no retry. The caller's requestId is not
 * sent to the server and is only echoed back in the success event.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCategory;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_categories.StickerCategoriesTask;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sticker.events.CategoriesFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CategoriesLoadedEvent;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;

public final class FetchCategoriesJob extends BaseJob {
    /**
     * Returned to subscribers so they can match a result to the request that queued it.
     */
    private int requestId;

    public FetchCategoriesJob(int requestId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.requestId = requestId;


    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        String accessToken = AppPrefSetting.getInstance().getSessionToken();
        String sessionKey = SessionKeyManager.getInstance().getSessionKey(accessToken);
        StickerCategory[] strickerCategories = new StickerCategoriesTask(
                AppPrefSetting.getInstance().getAccessToken(),
                sessionKey)
                .execute(
                        MyApplication.getContext()).getmStrickerCategories();

        // The event's field named categoryId receives requestId, so a subscriber reading
        // categoryId gets the caller's request id back.
        EventBus.getDefault().post(new CategoriesLoadedEvent(strickerCategories, requestId));
    }

    /**
     * The failure event has no fields, so it does not carry requestId.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new CategoriesFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }
}
