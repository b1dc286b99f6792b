/*
 * Shows one shared-media grid cell: a thumbnail plus an overlaid action button. The constructor
 * sizes the cell, and bind chooses the image source, loads it with Glide and sets the button for
 * the item's download state. While a transfer runs, bind registers a progress listener with
 * TransmitManager. That listener is keyed by the value returned by getUnreadCount(), and it is
 * removed again in every other download-state case that bind handles. Progress callbacks pass
 * through onTransmitProgress, which posts them to the UI thread before updateProgress touches the
 * views.
 */
package mobi.melteren.ott.view.conversation.sharedmediaviewer.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.SharedMediaPhotoItemBinding;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.tools.AvatarLoader;

public final class GalleryItemViewHolder extends BaseItemViewHolder {
    private Activity activity;
    private SharedMediaPhotoItemBinding binding;
    private ImageButton actionButton;

    /**
     * Every cell takes the same fixed width and height from the caller. The params objects are
     * edited in place, so they must be set before the first layout pass. The card cast only works
     * when the card's params are GridLayoutManager.LayoutParams, which is the case when this
     * layout is inflated for a grid-managed list; any other parent throws ClassCastException here.
     */
    public GalleryItemViewHolder(Activity activity, int type, final ItemClickListener listener, ViewGroup parent, int width, int height) {
        super(SharedMediaPhotoItemBinding.inflate(LayoutInflater.from(activity), parent), type, listener);
        this.activity = activity;
        binding = (SharedMediaPhotoItemBinding) this.dataBinding;
        actionButton = binding.progressAction.actionButton;
        final FrameLayout.LayoutParams photoParams = (FrameLayout.LayoutParams) binding.thumbnail.getLayoutParams();
        photoParams.height = height;
        photoParams.width = width;

        final GridLayoutManager.LayoutParams galleryParams = (GridLayoutManager.LayoutParams) binding.cardView.getLayoutParams();

        galleryParams.height = height;
        galleryParams.width = width;

        binding.thumbnail.setOnClickListener(view -> onItemClick(listener, view));
    }

    /**
     * Taps count only once the media is fully downloaded; in every other download state the tap is
     * dropped, because the switch has no default branch.
     */
    private void onItemClick(final ItemClickListener listener, final View view) {
        final ConversationItem conversationItem = (ConversationItem) item;
        switch (conversationItem.getDownloadState()) {
            case FINISHED:
                listener.onItemClick(view, conversationItem.position);
                break;
        }
    }

    @Override
    public final void applyTheme() {

    }

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem messageItem = (ConversationItem) listItem;
        binding = (SharedMediaPhotoItemBinding) this.dataBinding;
        binding.setConversation(messageItem);
        binding.executePendingBindings();

        Context context = binding.rootLayout.getContext();

        String possibleFilePath = messageItem.getFilePath();
        String possibleUrl = messageItem.getFileUrl();
        DownloadState thumbnailType = messageItem.getDownloadState();
        DownloadState previewType = messageItem.getUploadState();

        // Source priority: the local file path when the download state is FINISHED, otherwise the
        // remote URL when the upload state is FINISHED, otherwise empty. For example, a null path
        // with a finished upload loads the URL, while a path whose download is still TRANSMITTING
        // falls through to the URL check.
        String imagePath = "";
        if (possibleFilePath != null && thumbnailType == DownloadState.FINISHED) {
            imagePath = possibleFilePath;
        } else if (possibleUrl != null && previewType == DownloadState.FINISHED) {
            imagePath = possibleUrl;
        }

        ImageView thumbnail = binding.thumbnail;

        // Clearing matters for recycled cells: without it a cell with no usable source would keep
        // showing the previous item's image.
        if (imagePath.isEmpty()) {
            Glide.with(context).clear(thumbnail);
        } else {


            RequestOptions requestOptions = new RequestOptions().centerCrop();

            // A blur is applied only when the remote URL is loaded rather than the local file.
            // createTransformation may return null, and then the image is plain centre-cropped.
            if (!imagePath.equals(possibleFilePath)) {
                Transformation<Bitmap> blurTransformation = AvatarLoader.createTransformation(thumbnailType, possibleFilePath, possibleUrl);

                if (blurTransformation != null) {
                    requestOptions = requestOptions.transform(blurTransformation);
                }
            }

            Glide.with(context)
                    .load(imagePath)
                    .apply(requestOptions).dontAnimate()
                    .into(thumbnail);
        }

        // This value is the key for the TransmitManager listener, and onTransmitProgress compares
        // it again before updating any view.
        long time = messageItem.getUnreadCount();
        switch (messageItem.getDownloadState()) {
            case NOT_STARTED:
            case DELETED:
            case ERROR:
            case CANCEL:
                // No transfer is running, so any listener left under this key is removed. The
                // start-download icon keeps the button clickable.
                TransmitManager.getInstance().removeProgressListener(time);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_start_download);
                actionButton.setClickable(true);
                break;
            case TRANSMITTING:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_stop_download);
                actionButton.setClickable(true);
                // The lambda captures this bind's key, so a callback can be matched against
                // whatever item the holder shows when the callback arrives.
                TransmitManager.getInstance().addProgressListener(time, messageItem.getFileSize(), (percent, percentString, mediaId) -> onTransmitProgress(time, percent, percentString, mediaId));
                break;
            case FINISHED:
                TransmitManager.getInstance().removeProgressListener(time);
                ImageButton actionButton = this.actionButton;
                // Each listed event type value gets its own icon on the circle background and is
                // not clickable, so taps reach the thumbnail instead. Values 4 and 8 hide the
                // button entirely.
                switch (messageItem.conversation.eventType.value) {
                    case 13:
                        actionButton.setImageResource(R.drawable.ic_gif_white_32dp);
                        actionButton.setBackgroundResource(R.drawable.ic_circle_big);
                        actionButton.setClickable(false);
                        actionButton.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        actionButton.setImageResource(R.drawable.ic_share_media_video_play);
                        actionButton.setBackgroundResource(R.drawable.ic_circle_big);
                        actionButton.setClickable(false);
                        actionButton.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                    case 7:
                        actionButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        actionButton.setBackgroundResource(R.drawable.ic_circle_big);
                        actionButton.setClickable(false);
                        actionButton.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                    case 8:
                        actionButton.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    /**
     * Drops callbacks for any other media id before any thread hop happens.
     */
    private void onTransmitProgress(long id, final int percent, final String percentString, long mediaId) {
        if (id != mediaId)
            return;
        // A recycled holder keeps the old transfer's listener; it shows progress only while bound
        // to that media.
        activity.runOnUiThread(() -> {
            if (((ConversationItem) item).getUnreadCount() == id)
                updateProgress(percent, percentString);
        });
    }

    private void updateProgress(final int percent, final String percentString) {
        // The wheel takes a 0–1 fraction, so a percent of 45 becomes 0.45.
        binding.progressAction.progressWheel.setProgress(percent * 0.01f);
        binding.progressAction.label.setText(percentString);
    }
}
