/*
 * Job that empties five stores in turn: conversations, two landing page stores, transfers and
 * messages. It then posts DatabaseClearedEvent. A throw at any step skips the remaining deletions,
 * posts a DatabaseClearErrorEvent with the throwable and cancels the job without retry. The stores
 * before the failing step stay emptied.
 */
package mobi.melteren.ott.logic.cleanup.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.DatabaseClearedEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors.DatabaseClearErrorEvent;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.provider.landingpage.LandingPageDaoHolder;
import mobi.melteren.ott.provider.landingpage2.LandingPageRepository;
import mobi.melteren.ott.provider.members.MessageRepository;

/**
 * Job that drops the data that was added to the databases during use
 */
public final class ClearDatabaseJob extends BaseJob {

    public ClearDatabaseJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        ConversationRepository.getInstance().deleteAll();
        LandingPageDaoHolder.getInstance().deleteAll();
        LandingPageRepository.getInstance().deleteAll();
        TransferRepository.instance.deleteAll();
        MessageRepository.getInstance().deleteAll();
        // Posted only when every deletion above returned normally.
        EventBus.getDefault().post(new DatabaseClearedEvent());
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new DatabaseClearErrorEvent(throwable));
        // No retry, so a partly cleared set of stores stays as it is until the job is queued
        // again.
        return RetryConstraint.CANCEL;
    }
}
