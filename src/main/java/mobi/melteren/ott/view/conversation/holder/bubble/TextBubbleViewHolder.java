/*
 * Binds a file message bubble. After the inherited binding, TransferViewHelper fills the file
 * name, size, action and download icons, progress views and waiting view, using a progress
 * listener. The caption is then shown or hidden, and the status icon and background are set.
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
import mobi.melteren.ott.view.conversation.bubble.helper.TransferViewHelper;

/**
 * ViewHolder for sent/received file messages.
 */
public final class TextBubbleViewHolder extends TransferEventHolder {
    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public TextBubbleViewHolder(Activity activity,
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

        // Every transfer-related view goes through this single helper call, so changes to how
        // download or upload progress looks belong in TransferViewHelper.
        TransferViewHelper.updateTransferState(item, fileNameTextView, fileSizeTextView, actionImageView,
                progressTextView, progressWheel, downloadChatFileImageView, waitingDownloadView,
                createProgressListener());
        MessageViewHelper.setTextOrHide(item.conversation.event, captionTextView);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);
        applyBubbleBackground(item, balloonBackgroundView);
    }
}
