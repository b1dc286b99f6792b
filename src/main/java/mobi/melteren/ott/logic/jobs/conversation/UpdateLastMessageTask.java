/*
 * A timer task that moves a stored conversation's last message forward when the given timestamp is
 * newer than its sequence.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import java.util.TimerTask;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

final class UpdateLastMessageTask extends TimerTask {
    final String conversationId;
    final String messageId;
    final long timestamp;

    /**
     * The argument order is conversation id, timestamp, message id.
     */
    UpdateLastMessageTask(String str, long j, String str2) {
        this.conversationId = str;
        this.timestamp = j;
        this.messageId = str2;
    }

    @Override
    public final void run() {
        ConversationRepository.getInstance();
        ConversationItem conversation = ConversationRepository.dao.getByKey(this.conversationId);
        if (conversation != null) {
            Long lastUpdated = conversation.getSequence();
            // A null sequence counts as older; with sequence 100, timestamp 100 is skipped and 101
            // updates, so older or repeated events cannot overwrite newer ones.
            if (lastUpdated == null || lastUpdated.longValue() < this.timestamp) {
                ConversationRepository.getInstance().updateLastMessage(this.conversationId, this.messageId, this.timestamp);
            }
        }
    }
}
