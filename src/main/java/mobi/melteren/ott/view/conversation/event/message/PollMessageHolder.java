/*
 * Binds an audio-style row: after the base holder fills the shared views, AudioMessageBinder fills
 * the file size text, action icon, progress wheel, waiting view and wave view and receives a
 * progress listener. The bubble background is applied last.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.AudioMessageBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class PollMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public PollMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks, VoteCallbacks voteCallbacks) {
        // Among the holders shown here, this is the only one that passes real vote callbacks to
        // the super constructor; the others pass null.
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, voteCallbacks);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        // createProgressListener is called on every bind, so each bound item gets the listener
        // requested for it.
        AudioMessageBinder.bindAudioMessage(conversationItem, fileSizeTextView, actionImageView, progressWheel, waitingDownloadView, waveView, createProgressListener());
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }
}
