package mobi.melteren.ott.view.components.mediaviewer.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.IOException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.GifMediaViewerItemBinding;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.mediaviewer.OnDownloadRequestListener;
import mobi.melteren.ott.view.components.list.BaseItemViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Pager page for one GIF message; the decoded drawable is kept in a field so clicks can pause and
 * resume the same animation the view shows.
 */
public final class GifMediaHolder extends BaseItemViewHolder {

    private OnDownloadRequestListener listener;

    private GifMediaViewerItemBinding binding;
    private GifImageView gifView;
    private ImageButton playButton;
    private ImageButton actionButton;
    private GifDrawable gifDrawable;


    public GifMediaHolder(final Activity activity, final int viewType, final ViewGroup parent, OnDownloadRequestListener listener) {
        super(mobi.melteren.ott.databinding.GifMediaViewerItemBinding.inflate(LayoutInflater.from(activity), parent), viewType, null);
        this.listener = listener;

        binding = (GifMediaViewerItemBinding) viewBinding;

        gifView = binding.gifView;
        playButton = binding.playIcon;
        actionButton = binding.progressAction.actionButton;
    }

    @Override
    public final void bind(final ListItem item) {
        final ConversationItem conversationItem = (ConversationItem) item;
        binding.setMediaMessage(conversationItem);

        gifView.setOnClickListener(v -> onImageClick(conversationItem, v));

        playButton.setOnClickListener(v -> onPlayClick(conversationItem, v));

        // The file path is stored as a URI string, so its path part is what the decoder reads.
        Uri gifUri = Uri.parse(conversationItem.getFilePath());

        // If the file is missing or unreadable the drawable keeps its previous value and only the
        // log records the failure.
        try {
            gifDrawable = new GifDrawable(gifUri.getPath());
        } catch (IOException e) {
            Logger.logException("IOException in media viewer gif", e);
        }

        DownloadState thumbDownloadState = conversationItem.getThumbnailType();

        // The drawable is shown only once the download has finished; any other state clears the
        // view.
        if (gifView != null && thumbDownloadState != null && thumbDownloadState == DownloadState.FINISHED) {
            gifView.setImageDrawable(gifDrawable);
        } else {
            gifView.setImageDrawable(null);
        }

        // Playback always starts paused and shows the play button; the switch below may hide it
        // again.
        if (gifDrawable != null) {
            gifDrawable.stop();
            playButton.setVisibility(View.VISIBLE);
        }

        // A null download state throws here, since switching on a null enum fails.
        switch (thumbDownloadState) {
            case DELETED:
            case NOT_STARTED:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_start_download);
                actionButton.setClickable(true);

                playButton.setVisibility(View.GONE);
                break;

            case TRANSMITTING:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.ic_file_stop_download);
                actionButton.setClickable(true);

                playButton.setVisibility(View.GONE);
                break;

            case CANCEL:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setClickable(true);
                actionButton.setImageResource(R.drawable.ic_file_start_download);

                playButton.setVisibility(View.GONE);
                break;

            case ERROR:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setClickable(true);
                actionButton.setImageResource(R.drawable.ic_file_start_download);

                playButton.setVisibility(View.GONE);
                break;

            case FINISHED:
                actionButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onRecycle() {

    }

    private void onImageClick(ConversationItem conversationItem, View v) {
        togglePlayback(conversationItem.getFilePath());
    }

    private void onPlayClick(ConversationItem conversationItem, View v) {
        togglePlayback(conversationItem.getFilePath());
    }

    /**
     * A readable file toggles playback; an unreadable one asks the listener to download it
     * instead.
     */
    private void togglePlayback(String filePath) {
        File destFile = new File(Uri.parse(filePath).getPath());

        if (destFile.canRead()) {
            // With no decoded drawable, a click on a readable file does nothing.
            if (gifDrawable != null) {
                if (gifDrawable.isPlaying()) {
                    // pause
                    gifDrawable.stop();
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    // resume
                    gifDrawable.start();
                    playButton.setVisibility(View.GONE);
                }
            }
        } else {
            listener.onDownloadRequest(filePath);
        }
    }
}
