/*
 * Binds a file transfer row. After the base holder fills the shared views, TransferViewHelper
 * updates the file name, size, action and download icons, progress text, wheel and waiting view
 * with a progress listener. The caption and bubble background are set last.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.TransferViewHelper;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class QuotedMessageHolder extends ConversationMessageViewHolder {

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public QuotedMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        // The final argument is null, so no vote callbacks reach the base holder.
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);

        // Transfer state is refreshed on every bind, so the progress shown belongs to the item
        // just bound.
        TransferViewHelper.updateTransferState(conversationItem, fileNameTextView, fileSizeTextView, actionImageView, progressTextView, progressWheel, downloadChatFileImageView, waitingDownloadView, createProgressListener());
        MessageViewHelper.setTextOrHide(conversationItem.conversation.event, captionTextView);
        applyBubbleBackground(conversationItem, balloonBackgroundView);
    }
}
