/*
 * Picks and queues one of two sticker-sending jobs, passing on the message text together with
 * width, height and duration. If replyToId is non-empty and the stored conversation it names has
 * type CHANNEL_REPLY, a StickerSendJob goes out as CHANNEL_DIRECT to a list containing only
 * senderId, with that conversation's party attached. Otherwise a SendStickerJob is queued. Each
 * successful run queues exactly one job, and any throwable cancels this job without a retry.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.util.ArrayList;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel3.SendStickerJob;
import mobi.melteren.ott.logic.jobs.chat.StickerSendJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;

public final class ForwardPhotoJob extends BaseJob {

    private String messageText;
    private String senderId;
    private String extra;
    private ChatType type;
    private String replyToId;
    private int width;
    private int height;
    private int duration;

    /**
     * Width, height and duration are copied as given with no range check, so zero or negative
     * values reach the queued job unchanged.
     */
    public ForwardPhotoJob(String senderId, String messageText, int width, int height, int duration, String extra, ChatType type, String replyToId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.senderId = senderId;
        this.messageText = messageText;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.extra = extra;
        this.type = type;
        this.replyToId = replyToId;
    }


    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        boolean isMessageQueued = false;
        if (replyToId != null && !replyToId.isEmpty()) {
            // The lookup happens when the job runs, so the route follows the conversation as it is
            // stored at that moment, not when the job was created.
            ConversationItem conversation = ConversationRepository.getInstance().dao.getConversation(replyToId);
            if (conversation != null) {
                // A reply to a channel-reply message goes out as a direct channel message
                if (conversation.conversation.type.equals(ChatType.CHANNEL_REPLY)) {

                    ArrayList<String> list = new ArrayList<String>();
                    list.add(senderId);
                    // extra is forwarded only on this path; the SendStickerJob below does not
                    // receive it.
                    StickerSendJob job = new StickerSendJob(list, messageText, width, height, duration, extra, ChatType.CHANNEL_DIRECT, replyToId, conversation.conversation.party);
                    MyApplication.getJobManager().addJob(job);
                    isMessageQueued = true;
                }
            }
        }

        if (!isMessageQueued) {

            // Covers a null, empty or unknown replyToId and any conversation whose type is not
            // CHANNEL_REPLY.
            SendStickerJob job = new SendStickerJob(senderId, messageText, width, height, duration, replyToId);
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
