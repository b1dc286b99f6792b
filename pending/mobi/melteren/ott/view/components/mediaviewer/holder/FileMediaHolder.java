/*
 * Shows a downloadable file message as one page of the media viewer. bind reads the item's
 * thumbnail and preview download states, switches between a download or stop action button and an
 * open button, and loads a preview with Glide when either download has finished. While a transfer
 * runs, bind registers a progress listener with TransmitManager, keyed by the item's
 * getUnreadCount value. onProgressUpdate drops callbacks for other ids and posts the rest to the
 * UI thread, where updateProgress fills in the progress views. The open button passes the file
 * path to ActivityNavigator, but only once the thumbnail state is FINISHED.
 */
package mobi.melteren.ott.view.components.mediaviewer.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.VideoMediaViewerItemBinding;
import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.logic.jobs.transmit.TransmitRequestFactory;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.tools.ActivityNavigator;

public final class FileMediaHolder extends BaseItemViewHolder {

    /**
     * Serves both as the Glide context and as the target for posting progress updates to the UI
     * thread.
     */
    private final Activity activity;

    private VideoMediaViewerItemBinding binding;
    private ImageButton actionButton;
    private ImageButton openButton;


    public FileMediaHolder(final Activity activity, final int viewType, final ViewGroup parent) {
        super(VideoMediaViewerItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.activity = activity;

        // Casts the inherited viewBinding back to the layout type inflated in the super call, so
        // its child views can be reached directly.
        binding = (VideoMediaViewerItemBinding) viewBinding;

        actionButton = binding.progressAction.actionButton;
        openButton = binding.playButton;

        // Registered once per holder, so the click handler reads whichever item was most recently
        // bound rather than the one present at construction.
        openButton.setOnClickListener(v -> onOpenClick(activity, v));

    }

    private void onOpenClick(Activity context, View view) {
        final ConversationItem conversationItem = (ConversationItem) item;
        final DownloadState thumbDownloadState = conversationItem.getThumbnailType();

        // Only FINISHED opens the file; in every other state the tap is ignored.
        switch (thumbDownloadState) {
            case FINISHED:
                ActivityNavigator.openFile(context, conversationItem.getFilePath());
                break;

            default:
                break;

        }

    }

    @Override
    public final void bind(final ListItem item) {

        final ConversationItem conversationItem = (ConversationItem) item;

        binding.setMediaMessage(conversationItem);

        final DownloadState thumbDownloadState = conversationItem.getThumbnailType();
        DownloadState previewDownloadState = conversationItem.getPreviewType();

        final String destFilePath = conversationItem.getFilePath();
        // getMediaUri chooses a URI from the message type, both download states, the local path
        // and the remote URL; its last argument is the same getUnreadCount value used as messageId
        // below.
        final Uri imageUri = TransmitRequestFactory.getMediaUri(conversationItem.conversation.messageType, thumbDownloadState, previewDownloadState, destFilePath, conversationItem.getFileUrl(),
                conversationItem.getUnreadCount());

        // This value is the key under which the progress listener is added or removed, and the id
        // that onProgressUpdate compares against each callback's contentId.
        final long messageId = conversationItem.getUnreadCount();
        switch (thumbDownloadState) {
            case DELETED:
            case NOT_STARTED:
            case CANCEL:
            case ERROR:
                // Drops any listener left over from an earlier bind under this id, so a transfer
                // that is no longer running stops updating these views.
                TransmitManager.getInstance().removeProgressListener(messageId);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_start_download);
                actionButton.setClickable(true);

                openButton.setVisibility(View.GONE);
                break;

            case TRANSMITTING:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_stop_download);
                actionButton.setClickable(true);
                openButton.setVisibility(View.GONE);

                // The lambda captures messageId, so onProgressUpdate can discard callbacks whose
                // contentId belongs to another transfer.
                TransmitManager.getInstance().addProgressListener(messageId, conversationItem.getFileLength(),
                        (progress, eta, contentId) -> onProgressUpdate(messageId, progress, eta, contentId));
                break;

            case FINISHED:
                actionButton.setVisibility(View.GONE);
                openButton.setVisibility(View.VISIBLE);
                break;
        }

        // An image is loaded only when a URI exists and at least one download has finished. For
        // example, a finished preview with an unfinished thumbnail still loads. The URI is
        // expanded to a full URL first.
        if (imageUri != null && ((thumbDownloadState != null && thumbDownloadState == DownloadState.FINISHED) || (previewDownloadState != null && previewDownloadState == DownloadState.FINISHED))) {
            Glide
                    .with(activity)
                    .load(ImageUrlUtils.toFullUrl(imageUri.toString()))
                    .into(binding.imageView);
        } else {
            Glide
                    .with(activity)
                    .a(binding.imageView);
        }
    }

    @Override
    public final void onRecycle() {

    }

    private void onProgressUpdate(final long itemId, final int progress, final String eta, final long contentId) {
        if (itemId != contentId) {
            // progress of another message
            return;
        }
        // View changes are posted with runOnUiThread because the callback is not assumed to arrive
        // on the main thread.
        activity.runOnUiThread(() -> updateProgress(progress, eta));
    }

    private void updateProgress(final int progress, final String eta) {
        // Scales a percentage down to a fraction, so 45 becomes 0.45f, and shows the eta text
        // beside it.
        binding.progressAction.progressView.setProgress(progress * 0.01f);
        binding.progressAction.progressText.setText(eta);
    }
}
