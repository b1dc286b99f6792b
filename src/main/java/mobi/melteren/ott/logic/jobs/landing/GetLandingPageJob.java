package mobi.melteren.ott.logic.jobs.landing;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base.LandingPageItem;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page.GetLandingPageCall;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page.GetLandingPageResponse;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.enums.LandingItemActionType;
import mobi.melteren.ott.provider.enums.LandingItemType;
import mobi.melteren.ott.provider.landingpage.ItemRecord;
import mobi.melteren.ott.provider.landingpage.LandingPageDaoHolder;
import mobi.melteren.ott.provider.landingpage2.LandingPageRepository;
import mobi.melteren.ott.provider.landingpage2.LandingPageRow;

/**
 * Fetches one landing page and stores it as a row (the page's id and title) holding the page's
 * items, replacing what was stored for that page; the explore page observes the stored items.
 */
public final class GetLandingPageJob extends BaseJob {

    private final String landingPageId;

    public GetLandingPageJob(String landingPageId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.landingPageId = landingPageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        GetLandingPageResponse response = new GetLandingPageCall(AppPrefSetting.getInstance().getUserName(), landingPageId)
                .sendGetLandingPage(MyApplication.getAppContext());
        long id = Long.parseLong(landingPageId);
        LandingPageRow row = new LandingPageRow();
        row.rowId = id;
        row.parentLandingPageId = (int) id;
        row.rowTitle = response.getTitle();
        row.rowType = LandingItemType.CATEGORY;
        row.updatedAt = System.currentTimeMillis();
        List<ItemRecord> records = new ArrayList<>();
        List<LandingPageItem> items = response.getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            LandingPageItem item = items.get(i);
            int action = item.getActionType() == null ? LandingItemActionType.NONE
                    : LandingItemActionType.getValues()[item.getActionType().ordinal()];
            records.add(new ItemRecord.Builder().setTimestamp(id * 1000 + i).setTitle(item.getTitle())
                    .setImageUrl(item.getImageUrl()).setType(i).setCount((int) id)
                    .setPosition(action).setLabel(item.getActionData())
                    .setIndex(action).setKey(item.getActionData()).item);
        }
        LandingPageRepository.dao.deleteByParentId(id);
        LandingPageDaoHolder.landingPageDao.deleteItems(id);
        LandingPageRepository.dao.insert(row);
        LandingPageDaoHolder.landingPageDao.insertItems(records);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
