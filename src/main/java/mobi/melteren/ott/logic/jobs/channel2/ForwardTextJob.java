/*
 * Queues one SendTextJob for a text message and chooses its target at run time. When replyToId is
 * non-empty and the conversation found by getByKey has groupType CHANNEL_REPLY, the message is
 * sent as CHANNEL_DIRECT with that conversation's party. In every other case it keeps the caller's
 * chat type and a null party. Each successful run queues exactly one job, and any throwable
 * cancels this job without a retry.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.util.ArrayList;
import java.util.Collections;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.SendTextJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;

public final class ForwardTextJob extends BaseJob {

    private String messageText;
    private String mediaUrl;
    private ChatType type;
    private String senderId;
    private String replyToId;

    public ForwardTextJob(String senderId, String messageText, String mediaUrl, ChatType type, String replyToId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.senderId = senderId;
        this.messageText = messageText;
        this.mediaUrl = mediaUrl;
        this.type = type;
        this.replyToId = replyToId;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // Set only on the channel path; this is what keeps the fallback below from queueing a
        // second job.
        boolean isMessageQueued = false;
        if (replyToId != null && !replyToId.isEmpty()) {
            // Unlike the other forward jobs here, the lookup uses getByKey and the check reads
            // groupType rather than type.
            ConversationItem conversation = ConversationRepository.getInstance().dao.getByKey(replyToId);
            if (conversation != null) {
                // A reply to a channel-reply message goes out as a direct channel message
                if (conversation.conversation.groupType.equals(ChatType.CHANNEL_REPLY)) {

                    ArrayList<String> list = new ArrayList<String>();
                    list.add(senderId);
                    SendTextJob job = new SendTextJob(list, messageText, mediaUrl, ChatType.CHANNEL_DIRECT, replyToId, conversation.conversation.party);
                    MyApplication.getJobManager().addJob(job);
                    isMessageQueued = true;
                }

            }
        }

        if (!isMessageQueued) {

            // The fallback recipient list is an immutable single-element list holding senderId,
            // while the channel path builds a mutable ArrayList.
            SendTextJob job = new SendTextJob(Collections.singletonList(senderId), messageText, senderId, type, replyToId, null);
            MyApplication.getJobManager().addJob(job);
        }

    }

    /**
     * Returning CANCEL ends the job on its first failure, so a failed lookup or enqueue is never
     * attempted again.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int i, Throwable throwable) {

    }
}
