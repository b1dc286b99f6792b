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
 * Fetches one landing page and stores its rows (each with its id, title and type) holding their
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
        for (LandingPageRow stored : LandingPageRepository.dao.findByParentId(id)) {
            LandingPageDaoHolder.landingPageDao.deleteItems(stored.rowId);
        }
        LandingPageRepository.dao.deleteByParentId(id);
        List<GetLandingPageResponse.Row> rows = response.getRows();
        for (int r = 0; rows != null && r < rows.size(); r++) {
            GetLandingPageResponse.Row source = rows.get(r);
            LandingPageRow row = new LandingPageRow();
            row.rowId = source.getId();
            row.parentLandingPageId = (int) id;
            row.rowTitle = source.getTitle();
            row.rowType = LandingItemType.fromName(source.getType());
            row.displayOrder = r;
            row.updatedAt = System.currentTimeMillis();
            List<ItemRecord> records = new ArrayList<>();
            List<LandingPageItem> items = source.getItems();
            for (int i = 0; items != null && i < items.size(); i++) {
                LandingPageItem item = items.get(i);
                int action = item.getActionType() == null ? LandingItemActionType.NONE
                        : LandingItemActionType.getValues()[item.getActionType().ordinal()];
                records.add(new ItemRecord.Builder().setTimestamp(row.rowId * 1000 + i).setTitle(item.getTitle())
                        .setImageUrl(item.getImageUrl()).setType(i).setCount((int) row.rowId)
                        .setPosition(action).setLabel(item.getActionData())
                        .setIndex(action).setKey(item.getActionData()).item);
            }
            LandingPageRepository.dao.insert(row);
            LandingPageDaoHolder.landingPageDao.insertItems(records);
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
