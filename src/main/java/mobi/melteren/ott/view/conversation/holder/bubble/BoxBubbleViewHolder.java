/*
 * Binds a poll-style message bubble in a conversation list. The constructor keeps the poll and
 * reply callbacks and looks up the box container once. Each bind runs the inherited binding first.
 * It then hands the item, the box container, the inherited buttons and text view, and both
 * callbacks to PollViewBinder. Last, it sets the status icon and the bubble background.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.PollViewBinder;

/**
 * ViewHolder for box messages.
 */
public final class BoxBubbleViewHolder extends TransferEventHolder {
    /**
     * Poll actions handed to PollViewBinder on every bind; the base constructor's vote-listener
     * slot gets null instead.
     */
    private PollCallbacks listener2;
    private ReplyCallbacks adapter;
    private LinearLayout boxLayout;

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException if the list hands in anything other than a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public BoxBubbleViewHolder(final Activity activity,
                               int conversationType,
                               LayoutInflater inflater,
                               ViewGroup parent,
                               boolean isSender,
                               PollCallbacks listener2,
                               ChatCallbacks listener,
                               ReplyCallbacks adapter) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);
        this.adapter = adapter;
        this.listener2 = listener2;
        // Looked up once here, so each bind reuses the same container instead of searching the
        // view tree again.
        boxLayout = (LinearLayout) itemView.findViewById(R.id.box_linearLayout);
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        PollViewBinder.bindPoll(activity, item, boxLayout, submitButton, paymentButton,
                viewResultsButton, contentTextView, listener2, adapter);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        applyBubbleBackground(item, balloonBackgroundView);
    }
}
