/*
 * Picks the display title for a conversation. Single chats use the first non-empty of username,
 * alternate title and title, and other dialog types use the title as is.
 */
package mobi.melteren.ott.view.tools.messagepreview;

import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.enums.DialogType;

public final class ConversationTitle {


    public static String getConversationTitle(DialogItem dialogItem) {
        final DialogType chatType = dialogItem.getDialogType();
        if (chatType.equals(DialogType.SINGLE)) {
            final String title = dialogItem.getTitle();
            // The username is preferred over the alternate title, and the stored title is the last
            // resort.
            return firstNonEmpty(dialogItem.getUsername(), dialogItem.getAlternateTitle(), title);
        } else {
            return dialogItem.getTitle();
        }
    }

    /**
     * The fallback is returned unchecked, so the result may still be null or empty.
     */
    public static String firstNonEmpty(String first, String second, String fallback) {
        if (first != null && !first.isEmpty()) {
            return first;
        }
        if (second != null && !second.isEmpty()) {
            return second;
        }
        return fallback;
    }

}
