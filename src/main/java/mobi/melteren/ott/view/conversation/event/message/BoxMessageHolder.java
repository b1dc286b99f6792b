/*
 * Binds a poll box: after the base holder fills the shared views, PollViewBinder fills the box
 * layout, the submit, payment and view-results buttons and the content text, and wires them to the
 * poll and reply callbacks. The bubble background is applied last.
 */
package mobi.melteren.ott.view.conversation.event.message;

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
import mobi.melteren.ott.view.conversation.bubble.helper.PollViewBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class BoxMessageHolder extends ConversationMessageViewHolder {

    private LinearLayout boxLayout;
    private PollCallbacks attachmentHolder;
    protected ReplyCallbacks clickListener;

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public BoxMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, PollCallbacks pollCallbacks, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        attachmentHolder = pollCallbacks;
        // The same ReplyCallbacks given to the super constructor is kept here so it can be handed
        // to PollViewBinder on each bind.
        clickListener = replyCallbacks;
        // Looked up once per holder; if the inflated layout has no box_linearLayout view,
        // findViewById returns null and PollViewBinder receives that null.
        boxLayout = itemView.findViewById(R.id.box_linearLayout);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        PollViewBinder.bindPoll(activity,conversationItem,boxLayout,submitButton,paymentButton,viewResultsButton,contentTextView,attachmentHolder,clickListener);
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }


}
