/*
 * A timer task like the plain last-message update, but it touches a conversation only when the
 * conversation's party equals the given user id.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import java.util.TimerTask;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

final class UserLastMessageUpdateTask extends TimerTask {
    final String conversationId;
    final String messageId;
    final long timestamp;
    final String userId;

    /**
     * The argument order is conversation id, user id, timestamp, message id.
     */
    UserLastMessageUpdateTask(String str, String str2, long j, String str3) {
        this.conversationId = str;
        this.userId = str2;
        this.timestamp = j;
        this.messageId = str3;
    }

    @Override
    public final void run() {
        ConversationRepository.getInstance();
        ConversationItem conversation = ConversationRepository.dao.getByKey(this.conversationId);
        // A missing conversation or a different party leaves the store unchanged.
        if (conversation != null && conversation.conversation.party.equals(this.userId)) {
            Long lastUpdated = conversation.getSequence();
            // A null sequence counts as older; only a strictly greater timestamp replaces the last
            // message.
            if (lastUpdated == null || lastUpdated.longValue() < this.timestamp) {
                ConversationRepository.getInstance().updateLastMessage(this.conversationId, this.messageId, this.timestamp);
            }
        }
    }
}
