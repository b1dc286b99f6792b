package mobi.melteren.ott.logic.jobs.channel.report;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store.MessageVisitStoreCall;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.Visit;
import mobi.melteren.ott.provider.visits.VisitRepo;

/**
 * Reports the ids of messages the user saw to the server as visits. New ids are kept as VISIT
 * records until the server has them, so ids a failed report leaves behind go out again with the
 * stored ones (stored true) that EventReporter.loadVisited queues.
 */
public final class ReportMessagesJob extends BaseJob {
    private final ArrayList<String> messageIds;
    private final boolean stored;

    public ReportMessagesJob(Set<String> messageIds, boolean stored) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.messageIds = new ArrayList<>(messageIds);
        this.stored = stored;
    }

    @Override
    public void onAdded() {
        if (stored) return;
        ArrayList<Visit> visits = new ArrayList<>();
        for (String messageId : messageIds) {
            visits.add(new Visit.Builder().setMessageId(messageId).setType(VisitType.VISIT).build());
        }
        VisitRepo.dao.insertAll(visits);
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        new MessageVisitStoreCall(AppPrefSetting.getInstance().getUserName(), messageIds.toArray(new String[0]))
                .store(MyApplication.getContext());
        VisitRepo.dao.deleteByMessageIdsAndType(messageIds, VisitType.VISIT);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ReportMessagesJob", throwable);
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
