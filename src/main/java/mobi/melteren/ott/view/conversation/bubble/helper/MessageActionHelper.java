/*
 * Opens a message's content by passing the activity and conversation item straight to the shared
 * MessageActions instance.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.app.Activity;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;

public final class MessageActionHelper {

    public static void openMessage(Activity activity, ConversationItem conversationItem) {
        MessageActions.INSTANCE.openMessageContent(activity, conversationItem);
    }
}
