/*
 * Static facade over MessageDao; dao and instance must be assigned first, and getInstance throws
 * NullPointerException until instance is.
 */
package mobi.melteren.ott.provider.members;

import java.util.ArrayList;
import java.util.List;

public final class MessageRepository {
    public static MessageDao dao;
    public static MessageRepository instance;

    public static MessageRepository getInstance() {
        if (instance == null)
            throw new NullPointerException("Repo not initiated");
        return instance;
    }

    public static void saveAll(List<MessageEntry> messages) {
        // Upsert keyed by conversationId and recipientId: a stored match only gets its status
        // updated, unseen entries are inserted together by one insertAll, and an empty input makes
        // no write. All lookups run before that insert, so two new entries with the same pair in
        // one call are both queued.
        List<MessageEntry> messagesToAdd = new ArrayList<>();
        for (MessageEntry e : messages) {
            boolean exists = getMessage(e.conversationId, e.recipientId) != null;
            if (!exists)
                messagesToAdd.add(e);
            else
                dao.updateStatus(e.conversationId, e.recipientId, e.status);
        }
        if (messagesToAdd.size() > 0)
            dao.insertAll(messagesToAdd);
    }

    public static MessageItem getMessage(String conversationId, String recipientId) {
        return dao.getMessage(conversationId, recipientId);
    }

    /**
     * The group's member rows, joined with the members' profiles.
     */
    public static List<MessageItem> getMessageItems(String groupId) {
        return dao.getMessagesByChat(groupId);
    }

    public static void deleteAll() {
        dao.clearAll();
    }
}
