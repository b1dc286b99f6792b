/*
 * Job that prunes stored data at most once every three days, measured on server time. onRun
 * compares the saved last clean time with a cutoff three days back. When the saved time is older,
 * it empties the window repository and passes the active dialog keys and up to 500 conversation
 * ids to deleteOldMessages with that cutoff. It then saves now as the last clean time. A throw
 * cancels the job instead of retrying it.
 */
package mobi.melteren.ott.logic.cleanup.jobs;

import android.util.Log;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.bean.WindowRepo;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class AutoLightenJob extends BaseJob {

    public AutoLightenJob() {
        super(JobPriorities.PRIORITY_HIGHER);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Cutoff: server now minus 259,200,000 ms (3 days).
        long time = ServerClock.getServerTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        // Logs the hours until the next clean. A clean 2 days ago gives (now − 2d) − (now − 3d) =
        // 1 day, printed as 24.
        Log.d("chatter", "Chatter AutoLighten DB  next : " + (AppPrefSetting.getInstance().getLastCleanTime() - time) / (3600 * 1000));
        // A last clean time in the future is reset to now
        if (AppPrefSetting.getInstance().getLastCleanTime() > ServerClock.getServerTimeMillis())
            AppPrefSetting.getInstance().setLastCleanTime(ServerClock.getServerTimeMillis());


        // The test is strictly older than the cutoff, so a clean exactly three days ago waits for
        // a later run.
        if (AppPrefSetting.getInstance().getLastCleanTime() < time) {
            WindowRepo.instance.deleteAll();
            clearOldMessages(time);
            // Saved only after both deletions return, so a throw leaves the old time and a later
            // run tries again.
            AppPrefSetting.getInstance().setLastCleanTime(ServerClock.getServerTimeMillis());
        }
    }

    private static void clearOldMessages(long time) {
        List<ConversationItem> allConversations = ConversationRepository.getInstance().getAllConversations();
        List<DialogItem> activeDialogs = DialogRepo.getInstance().getActiveDialogs();
        List<String> dialogIds = new ArrayList<>();
        List<String> conversationIds = new ArrayList<>();
        // Only the first 500 conversations are taken
        for (int i = 0; i < allConversations.size(); i++) {
            if (i < 500)
                conversationIds.add(allConversations.get(i).conversation.messageId);
        }
        for (DialogItem dis : activeDialogs) {
            dialogIds.add(dis.getDialogKey());
        }
        // With no conversations nothing is deleted, even when dialogs are active.
        if (!conversationIds.isEmpty()) {
            ConversationRepository.getInstance().deleteOldMessages(dialogIds, conversationIds, time);
        }
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The job is dropped after a throw rather than run again.
        return RetryConstraint.CANCEL;
    }
}
