/*
 * Static facade over ConversationDao that stores, queries and updates conversation message rows
 * and triggers the matching notification work. The static dao field must be assigned before most
 * methods run, and getInstance throws until instance is set. Many writes follow a
 * read-modify-write pattern: a row is loaded by key as a ConversationItem, its conversation entity
 * is changed, then passed back to dao.update. Single inserts of incoming messages and deletions
 * are queued with NotificationDispatcher, while updateLastMessage and markSeen drive
 * NotificationHelper through the private helpers.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.notifications.NotificationDispatcher;
import mobi.melteren.ott.logic.notifications.NotificationHelper;
import mobi.melteren.ott.logic.notifications.builders.NotificationUtils;
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class ConversationRepository {
    public static ConversationRepository instance;
    public static ConversationDao dao;


    public static ConversationRepository getInstance() {
        if (instance == null) {
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }


    public static boolean saveConversation(ConversationEntity conversation) {
        // exists looks the row up by messageId, so a duplicate message is never inserted twice.
        // For a duplicate only a GROUP row whose peerUserId equals the current user's id is
        // rewritten, and the result is false whether or not that update happens; true means a new
        // row was inserted and passed to notifyConversation.
        if (exists(conversation.messageId)) {
            if (conversation.groupType.equals(ChatType.GROUP)) {
                String myId = AppPrefSetting.getInstance().getUserId();
                if (conversation.peerUserId.equals(myId)) {
                    dao.update(conversation);
                }
            }
            return false;
        } else {
            dao.insert(conversation);
            notifyConversation(conversation, true);
            return true;
        }
    }


    public static void notifyConversation(final ConversationEntity conversation, final boolean updateInterface) {
        // Only incoming rows are queued; outgoing rows are stored without a notification.
        if (conversation.directionType.equals(DirectionType.IN)) {
            NotificationDispatcher.enqueueConversation(conversation, updateInterface);
        }
    }


    public static boolean addConversations(ArrayList<ConversationEntity> entities) {
        boolean shouldReset = false;
        // An empty batch returns false without touching the DAO; a non-empty batch is inserted in
        // one call and reports true. Unlike saveConversation it does no duplicate check and queues
        // no notifications.
        if (entities.size() == 0) {
            return shouldReset;
        }

        dao.insertAll(entities);
        shouldReset = true;

        return shouldReset;
    }

    public static ArrayList<ConversationEntity> toList(HashMap<String, ConversationEntity> entities) {
        ArrayList<ConversationEntity> list = new ArrayList<>();
        // Iterates keySet in HashMap order, so the list order is unspecified and unrelated to
        // insertion order or send time.
        for (String o : entities.keySet()) {
            list.add(entities.get(o));
        }
        return list;
    }


    public static ConversationItem getConversation(final String party) {
        return dao.getByKey(party);
    }

    /**
     * Writes the changed row back as it is.
     */
    public static void updateConversation(ConversationEntity conversation) {
        dao.update(conversation);
    }

    public static LiveData<List<ConversationItem>> observeConversations(final String owner, final EventType[] deleted) {
        return dao.observeByUserEventTypesAndType(owner, deleted, EventState.DELETED);
    }

    public static LiveData<List<ConversationItem>> observeArchived(final String owner, final EventType[] deleted) {
        return dao.observeLatestByUserEventTypesAndType(owner, deleted, EventState.DELETED);
    }

    public static int countConversations(final String owner, final EventType[] exceptions) {
        // Counts by loading the full result list of the query and taking its size.
        return dao.queryByUserEventTypesAndType(owner, exceptions, EventState.DELETED).size();
    }


    /**
     * Sets the state of every listed conversation.
     */
    public static void updateStatus(String[] keys, EventState status) {
        dao.updateStatesForIds(keys, status);
    }


    public static void deleteConversations(String[] keys) {
        // A soft delete, unlike removeConversation: each found row stays in the table with state
        // DELETED, is written back one at a time, and is then queued with NotificationDispatcher.
        List<ConversationItem> toDelete = dao.getByIdsArray(keys);
        for (ConversationItem remove : toDelete) {
            remove.setStatus(EventState.DELETED);
            dao.update(remove.conversation);

            NotificationDispatcher.enqueueItem(remove);
        }
    }

    private static void cancelNotification(String party) {
        // When notifications are disabled nothing is cancelled; otherwise the id passed is
        // party.hashCode().
        if (NotificationDispatcher.areNotificationsDisabled()) return;
        NotificationHelper.cancelNotification(party.hashCode());
    }

    private static void showNotification(ConversationEntity conversation, String newMessage) {
        if (NotificationDispatcher.areNotificationsDisabled()) return;

        // Builds a notification only for rows NotificationUtils reports as unread and that have a
        // dialog; a missing dialog ends silently, but a dialog without a chat type or a row
        // without event text throws NullPointerException.
        if (NotificationUtils.isUnread(conversation)) {
            DialogItem dialog = NotificationUtils.getDialog(conversation);
            if (dialog == null) return;

            String party = conversation.party;
            String dialogName = dialog.getTitle();
            String dialogIcon = dialog.getAvatarUrl();
            // Falls back to the dialog's subtitle text when it has no avatar URL.
            if (dialogIcon == null) {
                dialogIcon = dialog.getSubtitleText();
            }
            ChatType groupType = dialog.getChatType();
            if (groupType == null) {
                throw new NullPointerException();
            }

            String event = conversation.event;
            if (event == null) {
                throw new NullPointerException();
            }
            long dateSent = conversation.sendTime;
            // messageId is passed as the owner argument.
            String owner = conversation.messageId;

            // extra, silent and eventType keep their default values
            NotificationData notificationData = new NotificationData(party,
                    dialogName,
                    dialogIcon,
                    groupType,
                    event,
                    dateSent,
                    "",
                    false,
                    owner,
                    EventType.TEXT);
            NotificationHelper.updateMessage(notificationData, newMessage);
        }
    }


    public static boolean exists(String party) {
        // saveConversation calls this with a messageId; the result is true when getByKey finds any
        // row for the key.
        return dao.getByKey(party) != null;
    }

    public static void removeConversation(String partyNames) {
        // A hard delete: the row is removed from the table, then queued with
        // NotificationDispatcher; an unknown key does nothing.
        ConversationItem conversationItem = dao.getByKey(partyNames);
        if (conversationItem == null) return;

        dao.delete(conversationItem.conversation);

        NotificationDispatcher.enqueueItem(conversationItem);
    }


    public static void markSeen(String party) {
        // markSeen cancels through NotificationHelper and is skipped when notifications are
        // disabled, whereas markRead and markReadUntil always call
        // NotificationDispatcher.cancelForParty.
        dao.deleteByUserId(party);

        cancelNotification(party);
    }

    public static void markRead(String party) {
        dao.deleteByUserAndTypes(party, EventState.NOT_READ, EventState.READ);

        NotificationDispatcher.cancelForParty(party);
    }

    public static void markReadUntil(String party, long time) {
        // Hands the party, the time and the NOT_READ/READ pair to a DAO update call rather than
        // the delete call markRead uses.
        dao.updateTimestampByUserAndTypes(party, time, EventState.NOT_READ, EventState.READ);

        NotificationDispatcher.cancelForParty(party);
    }

    public static List<ConversationItem> getSendingByType(ChatType conversationType) {
        // Wraps the single type in an array for the DAO's multi-type query.
        return dao.getByTypeAndRoles(EventState.SENDING, new ChatType[]{conversationType});
    }


    public static void updateConversationInfo(final String party, final String oTitle, final ChatType type, final String value, final String title, final long modification, final long creation, final boolean hidden) {
        ConversationItem item = dao.getByKey(party);
        // A missing row, or one without an entity, is ignored.
        if (item == null || item.conversation == null) return;
        ConversationEntity conversation = item.conversation;
        // Arguments map to fields by position: oTitle to forwardUserId, type to forwardGroupType,
        // value to extra, title to forwardMessageId, modification to visits, creation to likes and
        // hidden to myLike; ConversationItem reads the first four back through getConversationTag,
        // getSecondaryType, getExtra and getAvatarUrl.
        conversation.forwardUserId = oTitle;
        conversation.forwardGroupType = type;
        conversation.extra = value;
        conversation.forwardMessageId = title;
        conversation.visits = modification;
        conversation.likes = creation;
        conversation.myLike = hidden;

        dao.update(conversation);
    }


    public static ArrayList<String> getPartyNames(String[] partyNames) {
        // Collects the messageId of each returned item in the DAO's result order, skipping null
        // entries; getPartyNamesFor does the same starting from a list of keys.
        List<ConversationItem> items = dao.getByIdsArray(partyNames);

        ArrayList<String> keys = new ArrayList<>();
        for (ConversationItem item : items) {
            if (item != null) {
                keys.add(item.conversation.messageId);
            }
        }

        return keys;
    }

    public static ArrayList<String> getPartyNamesFor(ArrayList<String> keys) {
        List<ConversationItem> items = dao.getByIdList(keys);

        ArrayList<String> partyNames = new ArrayList<>();
        for (ConversationItem item : items) {
            if (item != null) {
                partyNames.add(item.conversation.messageId);
            }
        }

        return partyNames;
    }

    /** The party's newest row that is not deleted, or null. */
    public static ConversationItem findLatest(String party) {
        List<ConversationItem> items = dao.queryByUserEventTypesAndType(party, EventType.values(), EventState.DELETED);
        // Passes EventType.values(), the full set of event types, and returns element 0 of the
        // result, or null when the list is empty.
        return items.isEmpty() ? null : items.get(0);
    }

    public static ConversationItem findDeleted(String party) {
        // The DAO result is returned unchanged, null included.
        ConversationItem item = dao.getByUserTypeAndEventType(party, EventState.DELETED, EventType.NO_MESSAGE);
        return item;
    }


    /**
     * static synchronized locks the class, so concurrent setStatus calls do their
     * read-modify-write one at a time; the other methods here are not synchronized and can still
     * interleave with it. The party must exist, since a null from getByKey throws
     * NullPointerException.
     */
    public static synchronized void setStatus(String party, EventState event) {
        ConversationEntity conversation = dao.getByKey(party).conversation;
        // SEEN is never replaced once reached, yet the row is still written back.
        if (conversation.eventState != EventState.SEEN) {
            conversation.eventState = event;
        }

        dao.update(conversation);
    }


    public static void updateLastMessage(String party, String event, long timestamp) {
        ConversationEntity conversation = dao.getByKey(party).conversation;
        conversation.event = event;
        // editTime is what ConversationItem.getSequence returns. The row is saved before
        // showNotification, which builds the notification from this updated entity with the event
        // text as the new message.
        conversation.editTime = timestamp;

        dao.update(conversation);

        showNotification(conversation, event);
    }


    public static void markOutgoingSeen(String partyNames, Long seenUntil) {
        dao.updateUnreadByUserAndTypes(
                partyNames,
                seenUntil,
                DirectionType.OUT,
                new EventState[]{EventState.PENDING},
                EventState.SEEN
        );
    }

    public static ArrayList<String> takeChannelNotifications(String[] keys) {
        List<ConversationItem> items = dao.getByIdsArray(keys);

        ArrayList<String> conversations = new ArrayList<>();
        for (ConversationItem item : items) {
            String userId = null;
            // Picks an id per row: a forwarded CHANNEL row with a forwardMessageId uses that id,
            // otherwise a row whose own groupType is CHANNEL uses its messageId, and other rows
            // add nothing.
            if (item.conversation.forwardGroupType != null &&
                    item.conversation.forwardGroupType.equals(ChatType.CHANNEL) &&
                    item.conversation.forwardMessageId != null) {
                userId = item.conversation.forwardMessageId;
            } else if (item.conversation.groupType.equals(ChatType.CHANNEL)) {
                userId = item.conversation.messageId;
            }
            if (userId != null) {
                // myVisit marks the first report: the first call adds the bare id and persists
                // myVisit = true, later calls add it prefixed with "@". For example a CHANNEL row
                // with messageId m1 yields "m1" on the first call and "@m1" on each later one.
                if (!item.conversation.myVisit) {
                    conversations.add(userId);
                    item.conversation.myVisit = true;
                    dao.update(item.conversation);
                } else {
                    conversations.add("@" + userId);
                }
            }
        }

        return conversations;
    }

    public static void setExtra(String party, String extra) {
        // Like setStatus, this and setUnreadCount need an existing row, or the .conversation
        // access throws.
        ConversationEntity conversation = dao.getByKey(party).conversation;
        // Stored in linkPreview, which ConversationItem.getThumbnail returns.
        conversation.linkPreview = extra;

        dao.update(conversation);
    }

    public static void setUnreadCount(String party, Long count) {
        ConversationEntity conversation = dao.getByKey(party).conversation;
        // fileId carries the count that ConversationItem.getUnreadCount reports; passing null
        // makes it report 0.
        conversation.fileId = count;

        dao.update(conversation);
    }

    public static ConversationSummary getConversationSummary(String party) {
        ConversationItem conversation = dao.getByKey(party);
        if (conversation == null) return null;

        // Incoming rows use the member's display name, which may be "", and any other direction
        // the literal "You".
        String ownerId = conversation.conversation.directionType.equals(DirectionType.IN) ? conversation.getDisplayName() : "You";
        String text = conversation.conversation.event;
        // The event text is kept unless the type is a media kind: IMAGE, GIF, VIDEO, PUSH_TO_TALK
        // and FILE get a localized phrase here, STICKER in the check below.
        switch (conversation.conversation.eventType) {
            case IMAGE:
                text = ResourceUtils.getString(R.string.send_you_a_photo);
                break;
            case GIF:
                text = ResourceUtils.getString(R.string.send_you_a_gif);
                break;
            case VIDEO:
                text = ResourceUtils.getString(R.string.send_you_a_video);
                break;
            case PUSH_TO_TALK:
                text = ResourceUtils.getString(R.string.send_you_a_record);
                break;
            case FILE:
                text = ResourceUtils.getString(R.string.send_you_a_file);
                break;
        }

        if (conversation.conversation.eventType.equals(EventType.STICKER)) {
            text = ResourceUtils.getString(R.string.send_you_a_sticker);
        }

        // Arguments land by position: peerUserId becomes the summary's ownerId and the
        // "You"/display-name value its displayName; the file path and URL are null when no file is
        // joined.
        return new ConversationSummary(conversation.conversation.party,
                conversation.conversation.peerUserId,
                text,
                conversation.getFilePath(),
                conversation.getFileUrl(),
                ownerId,
                conversation.conversation.eventType,
                conversation.conversation.groupType,
                conversation.conversation.eventState);
    }

    public static void removeAll(List<String> deleteNumbersList) {
        dao.deleteByIdList(deleteNumbersList);
    }

    public static void deleteAll() {
        dao.deleteAll();
    }

    /**
     * The latest message of each conversation.
     */
    public static List<ConversationItem> getAllConversations() {
        return dao.getAll();
    }

    /**
     * Deletes the messages sent before the time, except those of the given parties and the
     * given messages.
     */
    public static void deleteOldMessages(List<String> keptParties, List<String> keptMessageIds, long time) {
        dao.deleteOlderThanExcept(keptParties, keptMessageIds, time);
    }

    public static void updateItem(long rowId, String partyNames) {
        // Writes partyNames into the row chosen by its numeric row id through the DAO's subject
        // update; replaceItem does the same through the body update.
        dao.updateSubjectById(rowId, partyNames);
    }

    public static void replaceItem(long message, String member) {
        dao.updateBodyById(message, member);
    }

    /**
     * Stores whether the user likes the message. A missing key is a no-op.
     */
    public static void updateIsLiked(boolean isLiked, String messageId) {
        ConversationItem item = dao.getByKey(messageId);
        if (item == null) return;
        // myLike is also the field updateConversationInfo sets from its hidden argument.
        item.conversation.myLike = isLiked;
        dao.update(item.conversation);
    }

    public static ChatType[] getChannelTypes(boolean isChannel) {
        // true gives {CHANNEL} and false {CHANNEL_DIRECT, CHANNEL_REPLY}; each call, here and in
        // getDeletedStatuses, builds a new array, so callers may change the result.
        if (isChannel) {
            return new ChatType[]{ChatType.CHANNEL};
        } else {
            return new ChatType[]{ChatType.CHANNEL_DIRECT, ChatType.CHANNEL_REPLY};
        }
    }

    public static EventState[] getDeletedStatuses() {
        return new EventState[]{EventState.DELETED};
    }
}
