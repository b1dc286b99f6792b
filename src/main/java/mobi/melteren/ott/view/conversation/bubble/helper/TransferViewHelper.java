/*
 * Binds the name, size and transfer controls of an audio or file bubble to the item's download
 * state. It registers or removes the bubble's progress listener with TransmitManager, keyed by
 * getUnreadCount, and switches the progress views by state like TransferProgressHelper. On
 * FINISHED it also reveals the content icon and sets an audio-play or file icon on the action
 * button.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.transmit.TransmitListener;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;

public final class TransferViewHelper {

    public static void updateTransferState(ConversationItem conversationItem,
                                            TextView keyTextView,
                                            TextView sizeTextView,
                                            ImageButton actionButton,
                                            TextView progressTextView,
                                            ProgressWheel progressWheel,
                                            ImageView contentIconView,
                                            AVLoadingIndicatorView loadingView,
                                            TransmitListener listener) {
        // Name and size are set on every call, before the state is checked, so they refresh even
        // when the state branch changes nothing.
        keyTextView.setText(conversationItem.getFileName());
        sizeTextView.setText(conversationItem.getFormattedFileSize());

        long mid = conversationItem.getUnreadCount();
        // The content icon is hidden first. Only the FINISHED branch shows it again.
        MessageViewHelper.setViewsVisibility(View.GONE, contentIconView);

        // The download state must be non-null here, since it is switched on directly.
        switch (conversationItem.getDownloadState()) {
            case DELETED:
            case NOT_STARTED:
            case CANCEL:
            case ERROR:
                // The listener is removed so a stopped transfer no longer drives these views.
                // setFileActionIcon then picks upload or download.
                TransmitManager.getInstance().removeProgressListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingView);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                MessageViewHelper.setFileActionIcon(conversationItem, actionButton);
                break;

            case TRANSMITTING:
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                // The progress wheel, indicator and text keep their current visibility. Only the
                // action button is forced visible.
                TransmitManager.getInstance().addProgressListener(mid, conversationItem.getFileSize(), listener);
                break;

            case FINISHED:
                TransmitManager.getInstance().removeProgressListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingView);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, contentIconView);
                // The action button's visibility is not set in this branch, so it keeps whatever
                // an earlier bind left.
                setAudioOrFileIcon(conversationItem, actionButton);
                break;
        }
    }

    private static void setAudioOrFileIcon(ConversationItem conversationItem, ImageButton actionButton) {
        EventType messageType = conversationItem.conversation.eventType;
        // AUDIO gets the play icon. Every other event type, including null, gets the attach icon.
        int iconResId = messageType == EventType.AUDIO
                ? R.drawable.ic_audio_play_white
                : R.drawable.ic_file_attach;
        actionButton.setImageResource(iconResId);
    }
}
