/*
 * Decides at run time which media-sending job to queue for a message, then leaves all the sending
 * to that job. When replyToId is non-empty and names a stored conversation of type CHANNEL_REPLY,
 * a SendMediaJob is queued as a CHANNEL_DIRECT message to a one-element recipient list holding
 * senderId, with that conversation's party attached. In every other case a SendReplyMediaJob is
 * queued instead. Each successful run queues exactly one job, and any thrown error cancels this
 * job without a retry.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.util.ArrayList;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.reply.SendReplyMediaJob;
import mobi.melteren.ott.logic.jobs.chat.SendMediaJob;
import mobi.melteren.ott.logic.jobs.files.model.TransferParams;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.FileType;

public final class ForwardMediaJob extends BaseJob {

    private String messageText;
    private String mediaUrl;
    private FileType status;
    private ChatType type;
    private String senderId;
    private String extra;
    private String replyToId;
    private boolean flag;
    private TransferParams callback;

    /**
     * Arguments are stored without any checks, so a null or empty replyToId simply routes onRun to
     * the reply-media job.
     */
    public ForwardMediaJob(String senderId, String messageText, String mediaUrl, FileType status, String extra, ChatType type, String replyToId, TransferParams callback, boolean flag) {
        super(JobPriorities.PRIORITY_HIGH);
        this.senderId = senderId;
        this.messageText = messageText;
        this.mediaUrl = mediaUrl;
        this.status = status;
        this.type = type;
        this.extra = extra;
        this.replyToId = replyToId;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // Set only on the channel path, which is what stops the fallback below from queueing a
        // second job.
        boolean isMessageQueued = false;
        if (replyToId != null && !replyToId.isEmpty()) {
            ConversationItem conversation = ConversationRepository.getInstance().dao.getConversation(replyToId);
            if (conversation != null) {
                // A reply to a channel-reply message goes out as a direct channel message
                if (conversation.conversation.type.equals(ChatType.CHANNEL_REPLY)) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(senderId);
                    // extra and flag are passed on only here; the SendReplyMediaJob below receives
                    // neither of them.
                    SendMediaJob job = new SendMediaJob(list, messageText, mediaUrl, status, extra, ChatType.CHANNEL_DIRECT, replyToId, conversation.conversation.party, callback, flag);
                    MyApplication.getJobManager().addJob(job);
                    isMessageQueued = true;
                }

            }
        }

        if (!isMessageQueued) {

            // Also reached when the conversation exists but has any type other than CHANNEL_REPLY,
            // or when replyToId names no stored conversation.
            SendReplyMediaJob job = new SendReplyMediaJob(senderId, messageText, mediaUrl, status, replyToId, callback);
            MyApplication.getJobManager().addJob(job);
        }
    }

    /**
     * Cancelling on the first throwable means the queue never runs the lookup again after a
     * failure.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int i, Throwable throwable) {

    }
}
