/*
 * Shows an image message as one zoomable page of the media viewer. bind returns early when an
 * equal item is bound again. Otherwise it updates the download action button, adds or removes a
 * TransmitManager progress listener keyed by the item's getUnreadCount value, and loads the image
 * with Glide into the photo view. A RequestListener attached to that load builds a
 * PhotoViewAttacher on the photo view and forwards both of its tap callbacks to
 * OnMediaTapListener, the same listener that a tap on the root view reaches. Progress callbacks
 * are filtered by id and posted to the UI thread before the progress views change.
 */
package mobi.melteren.ott.view.components.mediaviewer.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.PhotoMediaViewerItemBinding;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.logic.jobs.transmit.TransmitRequestFactory;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.mediaviewer.OnMediaTapListener;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class ImageMediaHolder extends BaseItemViewHolder {

    PhotoMediaViewerItemBinding binding;
    PhotoViewAttacher photoAttacher;
    private Activity activity;
    private ImageButton actionButton;
    /**
     * The last item bound. bind compares each new item against it with equals and skips all view
     * and listener work when they match.
     */
    private ConversationItem boundItem;

    OnMediaTapListener listener;


    public ImageMediaHolder(final Activity activity, final int viewType, final ViewGroup parent, OnMediaTapListener listener) {
        super(PhotoMediaViewerItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.binding = (PhotoMediaViewerItemBinding) viewBinding;
        this.activity = activity;
        this.listener = listener;
        actionButton = binding.progressAction.actionButton;


        // Taps anywhere on the page go to the OnMediaTapListener supplied by the creator of the
        // holder.
        binding.root.setOnClickListener(v -> onActionClick(v));
    }


    private void onActionClick(View v) {
        listener.onMediaTap();
    }

    @Override
    public final void bind(final ListItem item) {
        final ConversationItem conversationItem = (ConversationItem) item;

        // Equality follows ConversationItem.equals. A matching item returns here before the
        // binding, button or Glide load are touched.
        if (boundItem != null && boundItem.equals(conversationItem)) {
            return;
        }
        boundItem = conversationItem;

        binding.setMediaMessage(conversationItem);

        final DownloadState thumbDownloadState = conversationItem.getThumbnailType();
        DownloadState previewDownloadState = conversationItem.getPreviewType();

        String thumbPath = conversationItem.getFilePath();
        // Serves as the progress-listener key, as the last argument to getMediaUri, and as the id
        // checked in onProgressUpdate.
        long messageId = conversationItem.getUnreadCount();

        Uri thumbUri = TransmitRequestFactory.getMediaUri(conversationItem.conversation.messageType, thumbDownloadState, previewDownloadState, thumbPath, conversationItem.getFileUrl(), messageId);

        // With a null thumbnail state nothing below runs, so the action button and photo view keep
        // whatever the previous bind left.
        if (thumbDownloadState != null) {
            switch (thumbDownloadState) {
                case DELETED:
                case NOT_STARTED:
                case CANCEL:
                case ERROR:
                    // Removes any listener registered by an earlier bind under this id, so a
                    // stopped or failed transfer no longer moves the progress view.
                    TransmitManager.getInstance().removeProgressListener(messageId);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.ic_file_start_download);
                    actionButton.setClickable(true);

                    break;

                case TRANSMITTING:
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.ic_file_stop_download);
                    actionButton.setClickable(true);

                    // The lambda captures messageId so onProgressUpdate can ignore callbacks for
                    // other content ids.
                    TransmitManager.getInstance().addProgressListener(messageId, conversationItem.getFileLength(), (progress, eta, contentId) -> onProgressUpdate(messageId, progress, eta, contentId));
                    break;

                case FINISHED:
                    // A finished transfer also drops its listener, and its action button is
                    // hidden.
                    TransmitManager.getInstance().removeProgressListener(messageId);
                    actionButton.setVisibility(View.GONE);
                    break;
            }

            // Loads when the thumbnail is FINISHED, even if thumbUri is null, or when a URI exists
            // and the preview is FINISHED. For example, a TRANSMITTING thumbnail with a finished
            // preview still loads the preview.
            if ((thumbDownloadState == DownloadState.FINISHED || (thumbUri != null && previewDownloadState != null && previewDownloadState == DownloadState.FINISHED))) {

                Glide.with(activity)
                        .load(thumbUri)
                        .a(new RequestListener() {
                            @Override
                            public boolean a(GlideException e) {
                                return false;
                            }

                            @Override
                            public boolean a(Object o) {
                                // Each call creates a new attacher and replaces the field. Both of
                                // its tap callbacks forward to onMediaTap, so taps on the zoomable
                                // image behave like taps on the root view.
                                photoAttacher = new PhotoViewAttacher(binding.photoView);
                                photoAttacher.c(10.0f);
                                photoAttacher.j = new PhotoViewAttacher.d_2() {
                                    @Override
                                    public void a() {
                                        listener.onMediaTap();
                                    }

                                    @Override
                                    public void b() {
                                        listener.onMediaTap();
                                    }
                                };
                                return false;
                            }
                        })
                        .into(binding.photoView);
            }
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
        // Posted with runOnUiThread because the callback is not assumed to run on the main thread.
        activity.runOnUiThread(() -> updateProgress(progress, eta));

    }

    private void updateProgress(final int progress, final String eta) {
        // Converts a percentage to a fraction, so 80 becomes 0.8f, and shows the eta text.
        binding.progressAction.progressView.setProgress(progress * 0.01f);
        binding.progressAction.progressText.setText(eta);
    }
}
