/*
 * Binds a plain image bubble. After the inherited binding, ImageMessageBinder fills the content
 * image and progress wheel, the status icon is set, and the bubble colour is applied through the
 * sender text view.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.ImageMessageBinder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;

public final class SimpleBubbleViewHolder extends TransferEventHolder {

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException when the item is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public SimpleBubbleViewHolder(Activity activity,
                                  int conversationType,
                                  LayoutInflater inflater,
                                  ViewGroup parent,
                                  boolean isSender,
                                  ChatCallbacks listener) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        ImageMessageBinder.bindImageMessage(item, contentImageView, progressWheel);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        // Unlike the other holders here, this one applies colour to senderTextView through
        // applyBubbleColor and not to the balloon background.
        applyBubbleColor(item, senderTextView);
    }
}
