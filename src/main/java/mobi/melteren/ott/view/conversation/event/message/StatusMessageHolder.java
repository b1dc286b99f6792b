/*
 * Binds a plain text row: the base holder fills its shared views, TextMessageBinder puts the
 * event's text into the content text view, and the bubble background is applied last.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.TextMessageBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class StatusMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public StatusMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        // No vote callbacks are given to the base holder.
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        // The text comes straight from conversation.event, the same field that other holders use
        // as a caption.
        TextMessageBinder.showText(contentTextView, conversationItem.conversation.event);
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }
}
