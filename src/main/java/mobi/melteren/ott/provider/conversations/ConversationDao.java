package mobi.melteren.ott.provider.conversations;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * Reads and writes of the conversations table; list reads join each row with its sender member and
 * file (ConversationItem).
 */
public abstract class ConversationDao {
    public abstract void insertAll(List<ConversationEntity> conversations);

    public abstract void insert(ConversationEntity messages);

    public abstract void delete(ConversationEntity conversation);

    public abstract void update(ConversationEntity conversation);

    public abstract void updateByUserAndTypes(String userId, EventState state, EventState stateTemp);

    public abstract void deleteByUserId(String userId);

    public abstract void deleteByUserAndTypes(String userId, EventState state, EventState state2);

    public abstract void updateTimestampByUserAndTypes(String userId, long sendTime, EventState state, EventState state2);

    public abstract void deleteById(long sendTime);

    public abstract void updateSubjectById(long sendTime, String userId);

    public abstract void updateBodyById(long sendTime, String userId);

    public abstract void updateEnabledByUser(boolean enabled, String userId);

    public abstract void deleteAll();

    public abstract ConversationItem getByKey(String messageID);

    public abstract List<ConversationItem> getByIdsArray(String[] ids);

    public abstract List<ConversationItem> getByIdList(List<String> ids);

    public abstract LiveData<List<ConversationItem>> observeByEventTypes(EventType[] type);

    public abstract LiveData<List<ConversationItem>> observeByUserEventTypesSince(String userId, EventType[] type, long time);

    public abstract LiveData<List<ConversationItem>> observeByUserAndEventTypes(String userId, EventType[] type);

    public abstract LiveData<List<ConversationItem>> observeByUserEventTypesAndType(String userId, EventType[] type, EventState state);

    public abstract LiveData<List<ConversationItem>> observeLatestByUserEventTypesAndType(String userId, EventType[] type, EventState state);

    public abstract List<ConversationItem> queryByUserEventTypesAndType(String userId, EventType[] type, EventState state);

    public abstract ConversationItem getByUserTypeAndEventType(String userId, EventState state, EventType type);

    public abstract ConversationItem getByUserTypeEventTypeAndState(String userId, EventState state, EventType type, DirectionType directionType);

    public abstract List<ConversationItem> getByTypeAndRoles(EventState stateTemp, ChatType[] typeTemp);

    public abstract List<ConversationItem> getByUserTypeAndState(String userId, EventState stateTemp, DirectionType directionType);

    public abstract List<ConversationEntity> getByUserAndState(String userId, DirectionType directionType);

    public abstract ConversationEntity getById(long id);

    public abstract LiveData<List<ConversationItem>> observeByUserTypesAndRoles(String userId, EventState[] states, ChatType[] roles);

    public abstract LiveData<List<ConversationItem>> observeByUserTypesRolesInRange(String userId, EventState[] states, ChatType[] roles, long startTime, long endTime);

    public abstract LiveData<List<ConversationItem>> observeByUserAndTypes(String userId, EventState[] states);

    public abstract List<ConversationItem> getAll();

    public abstract void updateStatesForIds(String[] messageId, EventState successState);

    public abstract void updateUnreadByUserAndTypes(String lineId, Long time, DirectionType type, EventState[] typeTemp, EventState successState);

    public abstract void updateReadByIds(String[] messageId);

    public abstract void deleteByIdList(List<String> messageId);

    public abstract void deleteOlderThanExcept(List<String> party, List<String> messageId, long currentTime);
}
