package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;

/**
 * One row of the dialog list: the dialog, the member it talks to (single chats) and its last
 * conversation entry; each part is null when the joined row has none.
 */
public final class DialogItem {
    public Dialog2 dialogVo;
    public UserProfile member;
    public ConversationEntity conversation;

    /**
     * The dialog's party key; throws when the row has no dialog part.
     */
    public String getDialogKey() {
        return dialogVo.key;
    }
}
