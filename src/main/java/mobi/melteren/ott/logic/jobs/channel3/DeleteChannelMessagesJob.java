/*
 * Deletes a set of messages from a channel on the server, then mirrors the deletion locally. The
 * server request comes first, so if it throws, no local row is touched. Each message id is then
 * removed from the local conversation store, and the channel's dialog entry is resynced so its
 * last-message preview matches what remains. Failures cancel the job at once and post no event, so
 * callers get no error notice.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import java.io.IOException;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.deletechannelmessages.DeleteChannelMessagesRequestWebservice;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class DeleteChannelMessagesJob extends BaseJob {

    private String channelId;
    private String[] messageIds;

    public DeleteChannelMessagesJob(String channelId, String[] messageIds) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
        this.messageIds = messageIds;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        new DeleteChannelMessagesRequestWebservice(AppPrefSetting.getInstance().getUserId(), channelId, messageIds).sendRequest(MyApplication.getAppContext());

        for (String messageid : messageIds) {
            // Deletes one id per call; an empty messageIds array skips the loop, but the sync
            // below still runs.
            ConversationRepository.getInstance().deleteConversations(new String[]{messageid});
        }
        // Must follow the deletions, since the last message may have been one of those removed.
        DialogRepo.getInstance().syncLastMessage(channelId);

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * Unlike its sibling jobs, this posts nothing on failure; it just cancels.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                        int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
