/*
 * Binds a playable video message bubble whose playback goes through the shared VideoPlayerManager.
 * The constructor installs a player listener on the inherited video view, wires taps on the
 * texture view, and lays the views out as a square of the device image size. Each bind stores the
 * item, binds the cover, length, size, caption and status, and carries the playbackStarted flag
 * through VideoMessageBinder.updateStatus. It then applies the background and final layout. Player
 * callbacks release the player and show the play icon or cover on the UI thread, and on completion
 * they restart the video when looping is enabled.
 */
package mobi.melteren.ott.view.conversation.holder.bubble;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.TransferEventHolder;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.VideoMessageBinder;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayer;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerListener;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerManager;

import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * ViewHolder for sent/received video messages.
 */
public final class VideoBubbleViewHolder extends TransferEventHolder {

    private final int imageSize;

    /**
     * Passed into VideoMessageBinder.updateStatus on every bind and replaced by its return value,
     * so it carries across binds of this holder.
     */
    private boolean playbackStarted = false;

    /**
     * Last item bound; onPlaybackEnded reads it to restart the right video when looping.
     */
    private ConversationItem message;

    private TextureView textureView;

    private View topGradientView;

    @Override
    public final void bind(ListItem item) {
        // Throws ClassCastException for any ListItem that is not a ConversationItem.
        bindViewModel((ConversationItem) item);
    }

    public VideoBubbleViewHolder(Activity activity,
                                 int conversationType,
                                 LayoutInflater inflater,
                                 ViewGroup parent,
                                 boolean isSender,
                                 ChatCallbacks listener) {
        super(activity, inflater, parent, conversationType, listener, null, isSender);
        topGradientView = itemView.findViewById(R.id.top_gradient_view);
        textureView = itemView.findViewById(R.id.textureView1);

        // Only onStop, onError, onPlayerSetup and onCompletion do anything; the remaining
        // callbacks are empty.
        videoView.playerListener = new VideoPlayerListener() {

            @Override
            public void onStart(VideoPlayer player) {

            }

            @Override
            public void onStop(VideoPlayer player) {
                releasePlayerAndShowPlayIcon();
            }

            @Override
            public void onPause(VideoPlayer player) {

            }

            @Override
            public void onResume(VideoPlayer player) {

            }

            @Override
            public boolean onError(VideoPlayer player, int what, int extra) {
                releasePlayerAndShowPlayIcon();
                return false;
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {

            }

            @Override
            public void onSarChanged(int videoWidth, int videoHeight) {

            }

            @Override
            public void onBufferingUpdate(VideoPlayer player, int millisec) {

            }

            @Override
            public void onRelease(VideoPlayer player) {

            }

            @Override
            public void onPlayerSetup(VideoPlayer player, Uri finalUri, long bytesDownloaded, long contentLength, AudioState audioState) {
                onVideoPrepared();
            }

            @Override
            public boolean onInfo(VideoPlayer player, int what, int extra) {
                return false;
            }

            @Override
            public void onCompletion(VideoPlayer player) {
                onPlaybackEnded();
            }

            @Override
            public void onBufferChanged(int arg1, int arg2) {

            }

            @Override
            public void onTimedText(VideoPlayer player, IjkTimedText text) {

            }
        };

        // The tap reads getItem() at click time, so a recycled holder acts on whatever item it
        // currently shows.
        textureView.setOnClickListener(v -> onFileClick(activity, v));
        imageSize = (int) ViewUtils.getImageSize(MyApplication.getContext());

        // The texture view is passed and the ribbon slot is null, the reverse of the
        // compression-error holder.
        VideoMessageBinder.layoutVideoViews(contentImageView, balloonBackgroundView, bottomGradientView,
                topGradientView, videoView, textureView, null, imageSize, imageSize, isSender);
    }

    private void onFileClick(Activity activity, View v) {
        ConversationItem item = getItem();
        // GIF taps return early, and any download state other than FINISHED does nothing, so only
        // finished videos reach onVideoClick.
        if (item.conversation.eventType == EventType.GIF) {
            return;
        }
        if (item.getDownloadState() == DownloadState.FINISHED) {
            VideoMessageBinder.onVideoClick(activity, item, actionImageView, videoView);
        }
    }

    private void releasePlayerAndShowPlayIcon() {
        // The release goes through the VideoPlayerManager singleton, not through this holder's own
        // views.
        VideoPlayerManager.getInstance().release();
        // runOnUiThread runs the change at once when already on the UI thread and posts it
        // otherwise, so this works whichever thread the player calls back on.
        activity.runOnUiThread(() -> showPlayButton());
    }

    private void showPlayButton() {
        actionImageView.setImageResource(R.drawable.ic_video_play);
        actionImageView.setVisibility(View.VISIBLE);
    }

    private void showCover() {
        videoView.getCoverView().setVisibility(View.VISIBLE);
    }

    // Restarts playback when the setting asks for it
    private void onPlaybackEnded() {
        // The play icon is queued before any restart; with looping off, the bubble ends showing
        // the play icon.
        releasePlayerAndShowPlayIcon();
        if (AppPrefSetting.getInstance().isVideoLoopEnabled()) {
            // Uses the stored message, which is the item from the most recent bindViewModel call,
            // and not getItem().
            VideoMessageBinder.onVideoClick(activity, message, actionImageView, videoView);
        }
    }

    private void onVideoPrepared() {
        // Posted to the UI thread for the same reason as the play icon.
        activity.runOnUiThread(() -> showCover());
    }

    @Override
    public final void bindViewModel(ConversationItem item) {
        super.bindViewModel(item);

        this.message = item;

        VideoMessageBinder.bindVideoMessage(activity, item, actionImageView, videoView, contentImageView,
                textureView, videoLengthTextView, videoSizeTextView);
        MessageViewHelper.setTextOrHide(item.conversation.event, captionTextView);
        MessageViewHelper.setOutputStatusIcon(statusImageView, item.conversation.eventState);

        // The sizeTimeLayout and ribbon slots get null here, where the compression-error holder
        // passes its own views.
        playbackStarted = VideoMessageBinder.updateStatus(activity, item, actionImageView, downloadChatFileImageView,
                actionImageOption, progressTextView, waitingDownloadView, progressWheel, videoView,
                null, null, playbackStarted, createProgressListener());

        applyBubbleBackground(item, balloonBackgroundView);
        // Final sizing uses the imageSize computed once in the constructor.
        VideoMessageBinder.layoutVideoMessage(item, imageSize, contentImageView, bottomGradientView,
                topGradientView, videoView, balloonBackgroundView);
    }
}
