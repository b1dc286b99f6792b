package mobi.melteren.ott.logic.jobs.dialog.messages;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Deletes the chosen messages of a single, bot or group chat (chatType) from this device and brings
 * the chat's last message up to date. Deleting them for the other members too (deleteForAll) has no
 * request in the sources, so only the local rows go, whatever the two say.
 */
public final class SendMessagesJob extends BaseJob {
    private final String party;
    private final String[] messageIds;

    public SendMessagesJob(String party, String[] messageIds, ChatType chatType, boolean deleteForAll) {
        super(JobPriorities.PRIORITY_HIGH);
        this.party = party;
        this.messageIds = messageIds;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        if (messageIds == null || messageIds.length == 0) {
            return;
        }
        ConversationRepository.deleteConversations(messageIds);
        DialogRepo.syncLastMessage(party);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
