/*
 * Runs the joined row-item and dialog query on the database's query executor and publishes the
 * resulting list through LiveData. On the first computation it registers a DialogsTableObserver
 * for the landing_page_row_items and dialogs tables. A change to either table calls invalidate,
 * which makes ComputableLiveData run compute again and post a fresh list. Each pass turns every
 * cursor row into an ItemRecord and a Dialog2, wrapped in a LandingPageRowItemWithDialog; either
 * part becomes null when all of its columns are NULL. The same prepared query serves every pass
 * and goes back to Room's pool only when this object is finalized.
 */
package mobi.melteren.ott.provider.landingpage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.enums.ChannelTypeConverter;
import mobi.melteren.ott.provider.enums.DialogStateConverter;
import mobi.melteren.ott.provider.enums.DialogTypeConverter;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;
import mobi.melteren.ott.provider.enums.LandingItemActionTypeConverter;

final class LandingPageRowItemsLiveData extends androidx.lifecycle.ComputableLiveData {
    /**
     * Gives access to the database, both for running the query and for reaching the invalidation
     * tracker.
     */
    final LandingPageRowItemDaoImpl dao;

    /**
     * A prepared statement with its row id already bound, owned by this object from construction
     * until finalize.
     */
    final RoomSQLiteQuery query;

    /**
     * Keeps a strong reference to the observer. The tracker holds it only weakly, so without this
     * field it could be garbage collected and change notifications would stop while this LiveData
     * is still in use.
     */
    private androidx.room.InvalidationTracker.Observer dialogsObserver;

    LandingPageRowItemsLiveData(LandingPageRowItemDaoImpl dao, Executor queryExecutor, RoomSQLiteQuery query) {
        // ComputableLiveData runs compute on this executor, so the query does not run on the
        // thread that observes the result.
        super(queryExecutor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Called by ComputableLiveData each time it needs a value: when first observed while active,
     * and after each invalidate.
     */
    @Override
    public final Object compute() {
        return loadRowItems();
    }

    private List<LandingPageRowItemWithDialog> loadRowItems() {
        // The observer is created only on the first computation, so later runs do not register
        // duplicates.
        if (dialogsObserver == null) {

            // Both tables are watched because the result depends on both: a change to a joined
            // dialog alters the output even if no row item changed.
            dialogsObserver = new DialogsTableObserver(this, "landing_page_row_items", "dialogs");
            dao.database.getInvalidationTracker().addWeakObserver(dialogsObserver);

        }

        // The query object is reused, and the row id bound in observeItems stays in place, so each
        // pass reads the same landing-page row.
        final Cursor _cursor = dao.database.query(query);
        try {
            // Column indexes are resolved by name in the joined result, so the columns of both
            // tables are looked up in the same cursor.
            final int _cursorIndexOfPlayer1RowItemTimestamp = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfARowItemTitle = _cursor.getColumnIndexOrThrow("row_item_title");
            final int _cursorIndexOfARowItemImageUrl = _cursor.getColumnIndexOrThrow("row_item_image");
            final int _cursorIndexOfARowItemLink = _cursor.getColumnIndexOrThrow("row_item_subtitle");
            final int _cursorIndexOfARowItemText = _cursor.getColumnIndexOrThrow("row_item_button_text");
            final int _cursorIndexOfARowItemType = _cursor.getColumnIndexOrThrow("row_item_display_order");
            final int _cursorIndexOfARowItemPosition = _cursor.getColumnIndexOrThrow("row_item_action_type");
            final int _cursorIndexOfARowItemLabel = _cursor.getColumnIndexOrThrow("row_item_action_data");
            final int _cursorIndexOfARowItemCount = _cursor.getColumnIndexOrThrow("row_item_landing_page_row_id");
            final int _cursorIndexOfARowItemIndex = _cursor.getColumnIndexOrThrow("row_item_button_action_type");
            final int _cursorIndexOfARowItemKey = _cursor.getColumnIndexOrThrow("row_item_button_action_data");
            final int _cursorIndexOfDialogKey = _cursor.getColumnIndexOrThrow("dialog_party");
            final int _cursorIndexOfDialogTitle = _cursor.getColumnIndexOrThrow("dialog_title");
            final int _cursorIndexOfDialogDescription = _cursor.getColumnIndexOrThrow("dialog_description");
            final int _cursorIndexOfDialogLink = _cursor.getColumnIndexOrThrow("dialog_link");
            final int _cursorIndexOfDialogAvatarThumbnailUrl = _cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            final int _cursorIndexOfDialogAvatarUrl = _cursor.getColumnIndexOrThrow("dialog_avatar_url");
            final int _cursorIndexOfDialogIsMute = _cursor.getColumnIndexOrThrow("dialog_is_mute");
            final int _cursorIndexOfDialogIsPinned = _cursor.getColumnIndexOrThrow("dialog_is_pinned");
            final int _cursorIndexOfDialogMyRole = _cursor.getColumnIndexOrThrow("dialog_my_role");
            final int _cursorIndexOfDialogCreationDate = _cursor.getColumnIndexOrThrow("dialog_creation_date");
            final int _cursorIndexOfDialogIsReplyAllowed = _cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
            final int _cursorIndexOfDialogShowAllMessages = _cursor.getColumnIndexOrThrow("dialog_show_all_messages");
            final int _cursorIndexOfDialogUnreadMessagesCount = _cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
            final int _cursorIndexOfDialogLastMessageId = _cursor.getColumnIndexOrThrow("dialog_last_message_id");
            final int _cursorIndexOfDialogLastUpdateTime = _cursor.getColumnIndexOrThrow("dialog_updated_at");
            final int _cursorIndexOfDialogState = _cursor.getColumnIndexOrThrow("dialog_state");
            final int _cursorIndexOfDialogLastPosition = _cursor.getColumnIndexOrThrow("dialog_last_position");
            final int _cursorIndexOfDialogExtra = _cursor.getColumnIndexOrThrow("dialog_extra");
            final int _cursorIndexOfDialogMentionedByOwner = _cursor.getColumnIndexOrThrow("channel_owner");
            final int _cursorIndexOfDialogDraftData = _cursor.getColumnIndexOrThrow("dialog_draft_data");
            final int _cursorIndexOfDialogLastSeen = _cursor.getColumnIndexOrThrow("dialog_last_seen");
            final int _cursorIndexOfDialogLastSeenSent = _cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
            final int _cursorIndexOfDialogType = _cursor.getColumnIndexOrThrow("dialog_type");
            final int _cursorIndexOfDialogChannelType = _cursor.getColumnIndexOrThrow("channel_type");
            final int _cursorIndexOfDialogMembersCount = _cursor.getColumnIndexOrThrow("dialog_members_count");
            final int _cursorIndexOfDialogBotKeyboard = _cursor.getColumnIndexOrThrow("bot_keyboard");
            final int _cursorIndexOfDialogVisitsCount = _cursor.getColumnIndexOrThrow("dialog_visits");
            // Presized from the cursor count; the list keeps the query's ORDER BY
            // row_item_display_order order.
            final List<LandingPageRowItemWithDialog> _result = new ArrayList<LandingPageRowItemWithDialog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemRecord _item;
                // The row item is null only if all eleven of its columns are NULL. One non-null
                // column is enough to build a record, and any of its other NULL text columns then
                // stay null.
                final boolean _tmpPlayer1RowItemIsNull = _cursor.isNull(_cursorIndexOfPlayer1RowItemTimestamp) && _cursor.isNull(_cursorIndexOfARowItemTitle) && _cursor.isNull(_cursorIndexOfARowItemImageUrl) && _cursor.isNull(_cursorIndexOfARowItemLink) && _cursor.isNull(_cursorIndexOfARowItemText) && _cursor.isNull(_cursorIndexOfARowItemType) && _cursor.isNull(_cursorIndexOfARowItemPosition) && _cursor.isNull(_cursorIndexOfARowItemLabel) && _cursor.isNull(_cursorIndexOfARowItemCount) && _cursor.isNull(_cursorIndexOfARowItemIndex) && _cursor.isNull(_cursorIndexOfARowItemKey);
                if (_tmpPlayer1RowItemIsNull) {
                    _item = null;
                } else {
                    _item = new ItemRecord();
                    _item.timestamp = _cursor.getLong(_cursorIndexOfPlayer1RowItemTimestamp);
                    _item.title = _cursor.getString(_cursorIndexOfARowItemTitle);
                    _item.imageUrl = _cursor.getString(_cursorIndexOfARowItemImageUrl);
                    _item.link = _cursor.getString(_cursorIndexOfARowItemLink);
                    _item.text = _cursor.getString(_cursorIndexOfARowItemText);
                    _item.type = _cursor.getInt(_cursorIndexOfARowItemType);
                    final Integer _tmpPosition;
                    if (_cursor.isNull(_cursorIndexOfARowItemPosition)) {
                        _tmpPosition = null;
                    } else {
                        _tmpPosition = _cursor.getInt(_cursorIndexOfARowItemPosition);
                    }
                    // A NULL action type stays null instead of being read as ordinal 0; the button
                    // action type below is handled the same way.
                    _item.position = LandingItemActionTypeConverter.fromOrdinal(_tmpPosition);
                    _item.label = _cursor.getString(_cursorIndexOfARowItemLabel);
                    _item.count = _cursor.getInt(_cursorIndexOfARowItemCount);
                    final Integer _tmpIndex;
                    if (_cursor.isNull(_cursorIndexOfARowItemIndex)) {
                        _tmpIndex = null;
                    } else {
                        _tmpIndex = _cursor.getInt(_cursorIndexOfARowItemIndex);
                    }
                    _item.index = LandingItemActionTypeConverter.fromOrdinal(_tmpIndex);
                    _item.key = _cursor.getString(_cursorIndexOfARowItemKey);
                }
                final Dialog2 _dialog;
                // with the LEFT JOIN, a row item without a matching dialog has all dialog columns NULL
                final boolean _tmpDialogIsNull = _cursor.isNull(_cursorIndexOfDialogKey) && _cursor.isNull(_cursorIndexOfDialogTitle) && _cursor.isNull(_cursorIndexOfDialogDescription) && _cursor.isNull(_cursorIndexOfDialogLink) && _cursor.isNull(_cursorIndexOfDialogAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfDialogAvatarUrl) && _cursor.isNull(_cursorIndexOfDialogIsMute) && _cursor.isNull(_cursorIndexOfDialogIsPinned) && _cursor.isNull(_cursorIndexOfDialogMyRole) && _cursor.isNull(_cursorIndexOfDialogCreationDate) && _cursor.isNull(_cursorIndexOfDialogIsReplyAllowed) && _cursor.isNull(_cursorIndexOfDialogShowAllMessages) && _cursor.isNull(_cursorIndexOfDialogUnreadMessagesCount) && _cursor.isNull(_cursorIndexOfDialogLastMessageId) && _cursor.isNull(_cursorIndexOfDialogLastUpdateTime) && _cursor.isNull(_cursorIndexOfDialogState) && _cursor.isNull(_cursorIndexOfDialogLastPosition) && _cursor.isNull(_cursorIndexOfDialogExtra) && _cursor.isNull(_cursorIndexOfDialogMentionedByOwner) && _cursor.isNull(_cursorIndexOfDialogDraftData) && _cursor.isNull(_cursorIndexOfDialogLastSeen) && _cursor.isNull(_cursorIndexOfDialogLastSeenSent) && _cursor.isNull(_cursorIndexOfDialogType) && _cursor.isNull(_cursorIndexOfDialogChannelType) && _cursor.isNull(_cursorIndexOfDialogMembersCount) && _cursor.isNull(_cursorIndexOfDialogBotKeyboard) && _cursor.isNull(_cursorIndexOfDialogVisitsCount);
                // The dialog is null only when all twenty-seven of its columns are NULL; one
                // non-null column is enough to build a Dialog2.
                if (_tmpDialogIsNull) {
                    _dialog = null;
                } else {
                    _dialog = new Dialog2();
                    // dialog_party, the join key that matched row_item_action_data, goes through
                    // setKey, while most other columns are assigned to fields directly.
                    _dialog.setKey(_cursor.getString(_cursorIndexOfDialogKey));
                    _dialog.title = _cursor.getString(_cursorIndexOfDialogTitle);
                    _dialog.description = _cursor.getString(_cursorIndexOfDialogDescription);
                    _dialog.avatar = _cursor.getString(_cursorIndexOfDialogLink);
                    _dialog.tag = _cursor.getString(_cursorIndexOfDialogAvatarThumbnailUrl);
                    _dialog.link = _cursor.getString(_cursorIndexOfDialogAvatarUrl);
                    final boolean _tmpIsMute;
                    // Flags are stored as integers and any non-zero value reads as true: 1 gives
                    // true and 0 gives false.
                    _tmpIsMute = _cursor.getInt(_cursorIndexOfDialogIsMute) != 0;
                    _dialog.muted = _tmpIsMute;
                    final boolean _tmpIsPinned;
                    _tmpIsPinned = _cursor.getInt(_cursorIndexOfDialogIsPinned) != 0;
                    _dialog.archived = _tmpIsPinned;
                    final Integer _tmpMyRole;
                    // Nullable enum columns (role, state, type and channel type) are checked with
                    // isNull first, so a missing value reaches its converter as null rather than
                    // as 0.
                    if (_cursor.isNull(_cursorIndexOfDialogMyRole)) {
                        _tmpMyRole = null;
                    } else {
                        _tmpMyRole = _cursor.getInt(_cursorIndexOfDialogMyRole);
                    }
                    _dialog.status = GroupRoleConverter.fromOrdinal(_tmpMyRole);
                    // dialog_creation_date feeds lastUpdated here, and dialog_updated_at feeds
                    // createdAt below.
                    _dialog.lastUpdated = _cursor.getLong(_cursorIndexOfDialogCreationDate);
                    final boolean _tmpIsReplyAllowed;
                    _tmpIsReplyAllowed = _cursor.getInt(_cursorIndexOfDialogIsReplyAllowed) != 0;
                    _dialog.notify = _tmpIsReplyAllowed;
                    final boolean _tmpShowAllMessages;
                    _tmpShowAllMessages = _cursor.getInt(_cursorIndexOfDialogShowAllMessages) != 0;
                    _dialog.visible = _tmpShowAllMessages;
                    _dialog.priority = _cursor.getInt(_cursorIndexOfDialogUnreadMessagesCount);
                    _dialog.draft = _cursor.getString(_cursorIndexOfDialogLastMessageId);
                    _dialog.createdAt = _cursor.getLong(_cursorIndexOfDialogLastUpdateTime);
                    final Integer _tmpState;
                    if (_cursor.isNull(_cursorIndexOfDialogState)) {
                        _tmpState = null;
                    } else {
                        _tmpState = _cursor.getInt(_cursorIndexOfDialogState);
                    }
                    _dialog.membership = DialogStateConverter.fromOrdinal(_tmpState);
                    _dialog.invitation = _cursor.getString(_cursorIndexOfDialogLastPosition);
                    _dialog.name = _cursor.getString(_cursorIndexOfDialogExtra);
                    _dialog.image = _cursor.getString(_cursorIndexOfDialogMentionedByOwner);
                    _dialog.note = _cursor.getString(_cursorIndexOfDialogDraftData);
                    _dialog.setTimestamp(_cursor.getLong(_cursorIndexOfDialogLastSeen));
                    final boolean _tmpIsLastMessageSent;
                    _tmpIsLastMessageSent = _cursor.getInt(_cursorIndexOfDialogLastSeenSent) != 0;
                    _dialog.pinned = _tmpIsLastMessageSent;
                    final Integer _tmpType;
                    if (_cursor.isNull(_cursorIndexOfDialogType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getInt(_cursorIndexOfDialogType);
                    }
                    _dialog.type = DialogTypeConverter.fromOrdinal(_tmpType);
                    final Integer _tmpChannelType;
                    if (_cursor.isNull(_cursorIndexOfDialogChannelType)) {
                        _tmpChannelType = null;
                    } else {
                        _tmpChannelType = _cursor.getInt(_cursorIndexOfDialogChannelType);
                    }
                    _dialog.category = ChannelTypeConverter.fromOrdinal(_tmpChannelType);
                    _dialog.unreadCount = _cursor.getInt(_cursorIndexOfDialogMembersCount);
                    _dialog.lastMessage = _cursor.getString(_cursorIndexOfDialogBotKeyboard);
                    _dialog.badge = _cursor.getInt(_cursorIndexOfDialogVisitsCount);
                }
                final LandingPageRowItemWithDialog _tmpItem;
                // Each cursor row yields exactly one entry, whether or not it has a dialog.
                _tmpItem = new LandingPageRowItemWithDialog();
                _tmpItem.rowItem = _item;
                _tmpItem.dialog = _dialog;
                _result.add(_tmpItem);
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query is kept for the next computation and
            // released in finalize.
            _cursor.close();
        }
    }

    /**
     * Returns the prepared statement to Room's shared pool once this LiveData is unreachable;
     * until then every computation reuses it.
     */
    @Override
    protected final void finalize() {
        query.release();
    }
}
