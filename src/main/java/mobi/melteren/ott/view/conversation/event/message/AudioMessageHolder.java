/*
 * Binds a conversation item in three steps: the base holder fills its shared views, the item's
 * picture is loaded into the content image with its progress wheel, and the sender text is tinted
 * with the bubble colour.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.ImageMessageBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class AudioMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public AudioMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        // The layout id moves from second position here to fourth in the super call, and the last
        // argument is null, so this holder gets no vote callbacks.
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        ImageMessageBinder.bindImageMessage(conversationItem, contentImageView, progressWheel);
        applyBubbleColor(conversationItem, senderTextView);
    }
}
