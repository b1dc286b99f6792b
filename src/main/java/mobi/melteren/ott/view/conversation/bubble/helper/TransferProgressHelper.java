package mobi.melteren.ott.view.conversation.bubble.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mobi.melteren.ott.logic.jobs.transmit.TransmitListener;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;

/**
 * Progress handling for media bubbles; unlike TransferViewHelper, it does not touch the name, size
 * or content icon.
 */
public final class TransferProgressHelper {

    public static void applyImageLoadOptions(ConversationItem conversationItem,
                                              DownloadState downloadState,
                                              com.bumptech.glide.f.g options) {
        boolean isFinished = downloadState == DownloadState.FINISHED;
        boolean hasCaption = conversationItem.getLocalUri() != null;

        // Transform the preview until the file is fully available
        if (!(isFinished && hasCaption)) {
            options.a(new jp.wasabeef.a.a.b_2(10), true);
        }
    }

    public static void updateTransferProgress(ConversationItem conversationItem,
                                               ImageButton actionButton,
                                               TextView progressTextView,
                                               AVLoadingIndicatorView loadingIndicator,
                                               ProgressWheel progressWheel,
                                               TransmitListener transmitListener) {
        // Without a transmit state nothing is changed, and any earlier listener stays registered.
        if (conversationItem.getTransmitState() == null) return;

        long mid = conversationItem.getMessageId();
        TransmitManager manager = TransmitManager.getInstance();

        switch (conversationItem.getTransmitState()) {
            case DELETED:
            case NOT_STARTED:
            case CANCEL:
            case ERROR:
                manager.removeListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingIndicator);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                MessageViewHelper.setFileActionIcon(conversationItem, actionButton);
                break;

            case TRANSMITTING:
                // The listener is added before the button is shown, in the reverse order of
                // TransferViewHelper.
                manager.addListener(mid, conversationItem.getTransmitKey(), transmitListener);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                break;

            case FINISHED:
                manager.removeListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingIndicator);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                // Finished media shows its type icon, which only a video with a duration keeps
                // visible.
                MessageViewHelper.setMediaTypeIcon(conversationItem, actionButton);
                break;
        }
    }
}
