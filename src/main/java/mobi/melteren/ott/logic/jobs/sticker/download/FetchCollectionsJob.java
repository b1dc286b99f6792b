/*
 * Background job that loads one page of sticker collections for a category and posts it on the
 * default EventBus. onRun gets a session key from the session token, then calls
 * StickerCollectionByCategoryTask with the access token, the key, the paging values as text and
 * the category name. It posts the returned collections in a CollectionsLoadedEvent together with
 * the category id and name. Any throwable posts CollectionsFailedEvent and cancels the job with no
 * retry.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollection;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_collection_by_category.StickerCollectionByCategoryTask;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsLoadedEvent;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;

public final class FetchCollectionsJob extends BaseJob {
    /**
     * Not sent to the server; it is only copied into the success event so that subscribers can
     * tell which category the page belongs to.
     */
    private int categoryId;
    private String categoryName;
    /**
     * The constructor takes offset before limit, and so does the task, even though they are
     * declared here as limit, offset.
     */
    private int limit, offset;

    public FetchCollectionsJob(int categoryId, String categoryName, int offset, int limit) {
        super(JobPriorities.PRIORITY_HIGH);
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.offset = offset;
        this.limit = limit;


    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        String accessToken = AppPrefSetting.getInstance().getSessionToken();
        String sessionKey = SessionKeyManager.getInstance().getSessionKey(accessToken);

        // Only categoryName identifies the category to the server. The paging ints are sent as
        // strings, so offset 20 and limit 10 become "20" and "10".
        StickerCollectionByCategoryTask stickerCollectionByCategoryTask = new StickerCollectionByCategoryTask(
                AppPrefSetting.getInstance().getAccessToken(),
                sessionKey,
                offset + "",
                limit + "",
                categoryName
        );

        StickerCollection[] collection =  stickerCollectionByCategoryTask.execute(
                MyApplication.getContext()).getmStickerCollections();

        EventBus.getDefault().post(new CollectionsLoadedEvent(collection, categoryId, categoryName));
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The failure event carries no category or page, so a subscriber cannot tell from it which
        // request failed.
        EventBus.getDefault().post(new CollectionsFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {

    }
}
