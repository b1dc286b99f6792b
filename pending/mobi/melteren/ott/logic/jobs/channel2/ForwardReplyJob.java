/*
 * Queues the text-sending job that fits a reply. A non-empty replyToId naming a stored
 * CHANNEL_REPLY conversation leads to a SendTextJob typed CHANNEL_DIRECT, addressed to a
 * single-entry list with senderId and carrying that conversation's party. Any other case leads to
 * a SendReplyTextJob built from senderId, text, mediaUrl and replyToId. Each successful run queues
 * exactly one job, and a thrown error cancels the job instead of retrying it.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.util.ArrayList;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.reply.SendReplyTextJob;
import mobi.melteren.ott.logic.jobs.chat.SendTextJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;

public final class ForwardReplyJob extends BaseJob {

    private String messageText;
    private String mediaUrl;
    private String extra;
    private ChatType type;
    private String senderId;
    private String replyToId;

    public ForwardReplyJob(String senderId, String messageText, String mediaUrl, String extra, ChatType type, String replyToId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.senderId = senderId;
        this.messageText = messageText;
        this.mediaUrl = mediaUrl;
        this.extra = extra;
        this.type = type;
        this.replyToId = replyToId;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // Stays false unless the channel path queues its job, so the fallback below runs in every
        // other case.
        boolean isMessageQueued = false;
        if (replyToId != null && !replyToId.isEmpty()) {
            ConversationItem conversation = ConversationRepository.getInstance().dao.getConversation(replyToId);
            if (conversation != null) {
                // A reply to a channel-reply message goes out as a direct channel message
                if (conversation.conversation.type.equals(ChatType.CHANNEL_REPLY)) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(senderId);
                    SendTextJob job = new SendTextJob(list, messageText, mediaUrl, ChatType.CHANNEL_DIRECT, replyToId, conversation.conversation.party);
                    MyApplication.getJobManager().addJob(job);
                    isMessageQueued = true;
                }
            }
        }

        if (!isMessageQueued) {
            // Also reached when replyToId names no stored conversation or one with a type other
            // than CHANNEL_REPLY.
            SendReplyTextJob job = new SendReplyTextJob(senderId, messageText, mediaUrl, replyToId);
            MyApplication.getJobManager().addJob(job);
        }
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int i, Throwable throwable) {

    }
}
