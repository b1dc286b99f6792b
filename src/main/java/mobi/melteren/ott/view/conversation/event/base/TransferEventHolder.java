/*
 * Binds a conversation event row whose sender line shows a clickable forward caption and whose eye
 * and heart icons show visit and like counts. bind casts the list item to ConversationItem and
 * passes it to bindViewModel, which lets the superclass bind first and then adjusts only the
 * sender line, forward icon and counter views. The showSize flag, fixed at construction, picks
 * between two modes: when false the counters appear together with a caption, and when true the
 * forward icon is shown and the counters appear only for admins or owners outside direct channel
 * chats.
 */
package mobi.melteren.ott.view.conversation.event.base;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageStyleHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.chatitem.MessageViewHolder;

public abstract class TransferEventHolder extends MessageViewHolder {
    protected final boolean showSize;

    @Override
    public void bind(final ListItem listItem) {
        // The cast throws ClassCastException for any list item that is not a ConversationItem, so
        // this holder must only be bound to conversation rows.
        final ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public TransferEventHolder(final Activity activity, final LayoutInflater layoutInflater, final ViewGroup viewGroup, final int layoutId, final ChatCallbacks chatCallbacks, final VoteCallbacks voteCallbacks, boolean showSize) {
        super(activity, layoutInflater, viewGroup, layoutId, true, chatCallbacks, voteCallbacks);
        this.showSize = showSize;
        // The eye, heart and sender images start hidden; this class shows the eye and heart again
        // only through showSizeLabel and never shows the sender image.
        MessageViewHelper.setViewsVisibility(View.GONE, heartImageView, eyeImageView, senderImageView);
    }

    @Override
    public void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        final String caption = conversationItem.conversation.event;
        final long eyeSize = conversationItem.conversation.visits;
        final long heartSize = conversationItem.conversation.likes;
        // A caption counts only when it is non-null, non-empty and the event is not a sticker; in
        // any other case the sender line is hidden.
        if (caption != null && !caption.isEmpty() && conversationItem.conversation.eventType != EventType.STICKER) {
            // With showSize false, counters are shown here next to a caption and this method never
            // hides them, so a view bound again without a caption keeps whatever counter state it
            // last had.
            if (!showSize) {
                showSizes(eyeSize, heartSize);
            }
            final SpannableString forwardText = MessageStyleHelper.createForwardSpan(activity, conversationItem, caption);
            senderTextView.setText(forwardText, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod lets the clickable spans inside the forward text react to taps;
            // without it the text shows but its links do nothing.
            senderTextView.setMovementMethod(LinkMovementMethod.getInstance());
            MessageViewHelper.setViewsVisibility(View.VISIBLE, senderTextView);
        } else {
            MessageViewHelper.setViewsVisibility(View.GONE, senderTextView);
        }
        if (showSize) {
            MessageViewHelper.setViewsVisibility(View.VISIBLE, forwardImageView);
            // memberRole is inherited state; ADMIN and OWNER both count as admin here, while any
            // other role or null does not.
            final boolean isAdmin = memberRole == GroupRole.ADMIN || memberRole == GroupRole.OWNER;
            final boolean isChannel = conversationItem.conversation.groupType == ChatType.CHANNEL_DIRECT;

            // Admins and owners see the counters, except in direct channel chats
            if (isAdmin && !isChannel) {
                showSizes(eyeSize, heartSize);
            } else {
                MessageViewHelper.setViewsVisibility(View.GONE, visitCountTextView, eyeImageView, likeCountTextView, heartImageView);
            }
        }
    }

    /**
     * The eye counter shows the visits and the heart counter the likes, both as formatted counts.
     */
    private void showSizes(long eyeSize, long heartSize) {
        showSizeLabel(eyeImageView, visitCountTextView, eyeSize);
        showSizeLabel(heartImageView, likeCountTextView, heartSize);
    }

    /**
     * The icon is always made visible; a null label is allowed, and then only the icon is shown.
     */
    private static void showSizeLabel(final ImageView icon, final TextView label, long size) {
        MessageViewHelper.setViewsVisibility(View.VISIBLE, icon);
        if (label != null) {
            // The count is converted to float and formatted with the application context, so a
            // likes value of 12 is passed as 12.0f.
            label.setText(ViewUtils.formatCount(MyApplication.getContext(), (float) size));
            MessageViewHelper.setViewsVisibility(View.VISIBLE, label);
        }
    }
}
