/*
 * Fetches one page of sticker collections for a market list and reports the outcome on the default
 * EventBus. The list type picks the server-side filter, the offset and limit select the page, and
 * the returned collections are posted in a CollectionsPageEvent tagged with the list type. Any
 * exception during the request leads to a CollectionsFailedEvent instead, and the job is not
 * retried.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollection;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerFilter;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_collection_by_filter.StickerCollectionByFilterTask;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsFailedEvent;
import mobi.melteren.ott.logic.jobs.sticker.events.CollectionsPageEvent;
import mobi.melteren.ott.logic.webservice.SessionKeyManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.stickermarket.StickerListType;

public final class FetchStickerCollectionsJob extends BaseJob {
    private int listType;
    private int offset;
    private int limit;

    public FetchStickerCollectionsJob(int listType, int offset, int limit) {
        super(JobPriorities.PRIORITY_HIGH);
        this.listType = listType;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, NoSuchAlgorithmException, WebserviceException {
        // Date is preset so any list type other than new, top and free falls back to the same
        // filter as the new list.
        StickerFilter stickerFilter = StickerFilter.Date;
        switch (listType) {
            case StickerListType.LIST_TYPE_NEW:
                stickerFilter = StickerFilter.Date;
                break;
            case StickerListType.LIST_TYPE_TOP:
                stickerFilter = StickerFilter.Downloads;
                break;
            case StickerListType.LIST_TYPE_FREE:
                stickerFilter = StickerFilter.Free;
                break;
            default:
                break;
        }

        String token = AppPrefSetting.getInstance().getToken();
        SessionKeyManager sessionKeyManager = SessionKeyManager.getInstance();
        String cellphone = AppPrefSetting.getInstance().getCellphone();
        // Offset and limit travel as decimal strings and the filter as its enum constant name, so
        // offset 20, limit 10 on the top list sends 20, 10 and Downloads.
        String filterValue = "" + offset;
        String countValue = "" + limit;
        String stickerFilterValue = stickerFilter.name();
        String sessionKey = sessionKeyManager.getSessionKey(token);
        StickerCollectionByFilterTask stickerCollectionTask = new StickerCollectionByFilterTask(
                cellphone,
                sessionKey,
                filterValue,
                countValue,
                stickerFilterValue);
        StickerCollection[] collections = stickerCollectionTask.execute(MyApplication.getContext()).getmStickerCollections();
        // The list type is included so a subscriber can route the page to the matching list.
        EventBus.getDefault().post(new CollectionsPageEvent(collections, listType));
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Posted for every throwable the queue reports, so subscribers hear of the failure even
        // though the job is cancelled rather than retried.
        EventBus.getDefault().post(new CollectionsFailedEvent());
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
