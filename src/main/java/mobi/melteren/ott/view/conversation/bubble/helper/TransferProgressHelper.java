/*
 * Keeps a media bubble's preview and transfer controls in step with the item's download state.
 * applyImageLoadOptions adds a blur to the Glide options unless the download is finished and a
 * file path exists. updateTransferProgress registers or removes this bubble's progress listener
 * with the shared TransmitManager, keyed by the item's getUnreadCount value. It also shows, hides
 * and re-icons the action button, progress wheel, loading indicator and progress text for each
 * state.
 */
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

public final class TransferProgressHelper {

    public static void applyImageLoadOptions(ConversationItem conversationItem,
                                              DownloadState downloadState,
                                              com.bumptech.glide.request.RequestOptions options) {
        // hasCaption is really a check that getFilePath() is non-null.
        boolean isFinished = downloadState == DownloadState.FINISHED;
        boolean hasCaption = conversationItem.getFilePath() != null;

        // Transform the preview until the file is fully available
        if (!(isFinished && hasCaption)) {
            options.transform(new jp.wasabeef.glide.transformations.BlurTransformation(10));
        }
    }

    public static void updateTransferProgress(ConversationItem conversationItem,
                                               ImageButton actionButton,
                                               TextView progressTextView,
                                               AVLoadingIndicatorView loadingIndicator,
                                               ProgressWheel progressWheel,
                                               TransmitListener transmitListener) {
        // A null state returns before any listener or view is touched.
        if (conversationItem.getDownloadState() == null) return;

        // The same key is used to add and remove listeners. A later bind of the same item removes
        // the listener added here.
        long mid = conversationItem.getUnreadCount();
        TransmitManager manager = TransmitManager.getInstance();

        switch (conversationItem.getDownloadState()) {
            case DELETED:
            case NOT_STARTED:
            case CANCEL:
            case ERROR:
                // Removing the listener stops progress updates for a transfer that is not running.
                // The action button reappears with the upload or download icon.
                manager.removeProgressListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingIndicator);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                MessageViewHelper.setFileActionIcon(conversationItem, actionButton);
                break;

            case TRANSMITTING:
                // The file size goes to the manager together with the listener. Progress views
                // keep whatever visibility they already had.
                manager.addProgressListener(mid, conversationItem.getFileSize(), transmitListener);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, actionButton);
                break;

            case FINISHED:
                manager.removeProgressListener(mid);
                MessageViewHelper.setViewsVisibility(View.GONE, progressWheel, loadingIndicator);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, progressTextView);
                // setMediaTypeIcon decides the button's final visibility: shown for VIDEO with
                // non-zero priority, hidden for GIF and other types.
                MessageViewHelper.setMediaTypeIcon(conversationItem, actionButton);
                break;
        }
    }
}
