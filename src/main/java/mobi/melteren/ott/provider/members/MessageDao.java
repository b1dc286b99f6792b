/*
 * Abstract data access for message rows: writes take MessageEntry, while reads return MessageItem
 * rows that also carry a UserProfile, either once or as LiveData.
 */
package mobi.melteren.ott.provider.members;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.enums.GroupRole;

public abstract class MessageDao {
    public abstract List<MessageItem> getMessagesByChat(String conversationId);

    /**
     * Rows are identified by the conversationId and recipientId pair; MessageRepository.saveAll
     * treats a null result as no stored row.
     */
    public abstract MessageItem getMessage(String conversationId, String recipientId);

    public abstract LiveData<List<MessageItem>> getMessagesLive(String chatId, int limit);

    public abstract LiveData<List<MessageItem>> getMessagesLiveFiltered(String chatId, int limit, String query);

    public abstract void updateStatus(String conversationId, String recipientId, GroupRole status);

    public abstract void deleteMessages(String chatId, String[] ids);

    public abstract void clearAll();

    public abstract void insert(MessageEntry media);

    public abstract void insertAll(List<MessageEntry> e);

    public abstract void delete(String id);
}
