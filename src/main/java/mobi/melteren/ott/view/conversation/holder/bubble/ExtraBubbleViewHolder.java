/*
 * Binds an audio attachment bubble and is the only holder here that forwards vote callbacks to the
 * base class. Each bind runs the inherited binding first. It then lets AudioMessageBinder fill the
 * file size, action icon, progress wheel, waiting view and wave view together with a progress
 * listener. Last, it sets the status icon and background.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.AudioMessageBinder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;

/**
 * ViewHolder for attached audio messages (musics).
 */
public final class ExtraBubbleViewHolder extends TransferEventHolder {

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public ExtraBubbleViewHolder(Activity activity,
                                 int conversationType,
                                 LayoutInflater inflater,
                                 ViewGroup parent,
                                 boolean isSender,
                                 ChatCallbacks listener,
                                 VoteCallbacks voteListener) {
        super(activity, inflater, parent, conversationType, listener, voteListener, isSender);
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        // The listener is requested from createProgressListener on every bind instead of being
        // kept in a field.
        AudioMessageBinder.bindAudioMessage(item, fileSizeTextView, actionImageView, progressWheel,
                waitingDownloadView, waveView, createProgressListener());
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        applyBubbleBackground(item, balloonBackgroundView);
    }
}
