/*
 * Binds a contact message bubble. After the inherited binding, the event text is shown in the
 * content text view, and then the status icon and bubble background are set. The constructor adds
 * nothing beyond the base setup and passes null for the vote callbacks.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.TextMessageBinder;

/**
 * ViewHolder for contact bubble.
 */
public final class ContactBubbleViewHolder extends TransferEventHolder {
    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public ContactBubbleViewHolder(Activity activity,
                                   int conversationType,
                                   LayoutInflater inflater,
                                   ViewGroup parent,
                                   boolean isSender,
                                   ChatCallbacks listener) {
        // Null fills the vote-listener slot because this holder takes no vote callbacks.
        super(activity, inflater, parent, conversationType, listener, null, isSender);
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        TextMessageBinder.showText(contentTextView, item.conversation.event);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        applyBubbleBackground(item, balloonBackgroundView);
    }
}
