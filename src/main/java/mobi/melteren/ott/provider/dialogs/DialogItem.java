package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.ChannelType;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.components.list.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the dialog list: the dialog, the member it talks to (single chats) and its last
 * conversation entry; each part is null when the joined row has none.
 */
public final class DialogItem extends ListItem {
    public Dialog2 dialogVo;
    public UserProfile member;
    public ConversationEntity conversation;
    /** Marks the row as picked in a dialog picker. */
    public boolean flagged;

    public DialogItem() {
        super(0, 0);
    }

    /**
     * The dialog's party key; throws when the row has no dialog part.
     */
    public String getDialogKey() {
        return dialogVo.key;
    }

    public String getTitle() {
        return dialogVo.title;
    }

    public String getAvatarUrl() {
        return dialogVo.link;
    }

    /**
     * The avatar thumbnail URL, shown where the dialog has no full avatar.
     */
    public String getSubtitleText() {
        return dialogVo.tag;
    }

    /**
     * The chat type of the same name as the dialog type.
     */
    public ChatType getChatType() {
        return dialogVo.type == null ? null : ChatType.valueOf(dialogVo.type.name());
    }

    /**
     * The dialog's description, shown under a message notification.
     */
    public String getSubText() {
        return dialogVo.description;
    }

    public boolean isMuted() {
        return dialogVo.muted;
    }

    public DialogType getDialogType() {
        return dialogVo.type;
    }

    public String getLastMessageId() {
        return dialogVo.draft;
    }

    /** The user's role in the dialog. */
    public GroupRole getRoleType() {
        return dialogVo.status;
    }

    /** How many messages of the dialog are unread (the unread count column, read into priority). */
    public int getUnreadCount() {
        return dialogVo.priority;
    }

    /** How many members the group has (the members count column, read into unreadCount). */
    public int getMembersCount() {
        return dialogVo.unreadCount;
    }

    /** The avatar colour of the dialog, picked from its key. */
    public int getColor() {
        return ViewUtils.getAvatarColor(MyApplication.getContext(), dialogVo.key);
    }

    /** The contact's name as the phone book has it (the local name column); null without a contact. */
    public String getUsername() {
        return member == null ? null : member.language;
    }

    /** The contact's name; null without a contact. */
    public String getAlternateTitle() {
        return member == null ? null : member.name;
    }

    /** The last message's text; null when the dialog has no message. */
    public String getEventMessage() {
        return conversation == null ? null : conversation.event;
    }

    /** The last message's type; null when the dialog has no message. */
    public EventType getEventType() {
        return conversation == null ? null : conversation.eventType;
    }

    /** Whether the dialog has an invite link. */
    public boolean isGroupLinkEnabled() {
        return getInviteLink() != null && !getInviteLink().isEmpty();
    }

    public String getInviteLink() {
        return dialogVo.invitation;
    }

    /** When the contact was last seen; null without a contact or a known time. */
    public Long getLastUpdate() {
        return member == null ? null : member.lastSeen;
    }

    /** The channel's link name (the dialog's link column). */
    public String getDescription() {
        return dialogVo.avatar;
    }

    /** The dialog's description, shown as the profile's bio. */
    public String getName() {
        return dialogVo.description;
    }

    public ChannelType getChannelType() {
        return dialogVo.category;
    }

    /** Whether members may reply (an interactive channel). */
    public boolean isPinned() {
        return dialogVo.notify;
    }

    /** The draft data SaveDraftJob keeps for the dialog (JSON), or null. */
    public String getExtra() {
        return dialogVo.note;
    }

    /** The stored draft read from getExtra(); null when there is none. */
    public Draft getMetadata() {
        try {
            return dialogVo.note == null ? null : new Draft(new JSONObject(dialogVo.note));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A saved draft: its text, the id of the message it replies to and a message left pending (its text). */
    public static final class Draft {
        private final JSONObject json;

        Draft(JSONObject json) {
            this.json = json;
        }

        public String getPendingMessage() throws JSONException {
            return json.getString("draftText");
        }

        public String getDraftText() {
            return json.optString("draftText", null);
        }

        public String getSenderLabel() {
            return json.optString("senderLabel", null);
        }
    }
}
