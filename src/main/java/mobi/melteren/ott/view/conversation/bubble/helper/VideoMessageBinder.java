/*
 * Drives a video bubble in two modes. bindCoverAndInfo shows only a still cover in a plain
 * ImageView. bindVideoMessage loads the cover into the VideoView's own cover view and prepares the
 * player, using the message id as fingerprint. updateStatus sets control visibility by download
 * state, manages the TransmitListener registration with TransmitManager, and may start playback.
 * The VideoPlayerManager singleton holds the shared playback state: its current fingerprint
 * decides whether a rebound view resumes at the saved position, and onVideoClick records it when
 * starting.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.transmit.TransmitListener;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.logic.jobs.transmit.TransmitRequestFactory;
import mobi.melteren.ott.logic.videocompressor.VideoCompressJob;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayer;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerManager;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoView;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

import mobi.melteren.componentsutils.useragent.ViewUtils;

/**
 * Binds video-message views: thumbnail loading, view sizing, playback controls,
 * and transfer-state updates.
 */
public final class VideoMessageBinder {

    /**
     * Binds duration and the cover image without initializing the player.
     */
    public static void bindCoverAndInfo(
            Activity activity,
            ConversationItem cItem,
            VideoView mediaVideoView,
            ImageView mediaImageView,
            TextView videoDuration,
            TextView fileSize) {
        // The media URI is built by TransmitRequestFactory from the event type, the download and
        // upload states, the local path, the remote URL and the getUnreadCount value;
        // bindVideoMessage builds it the same way.
        DownloadState thumbnailType = cItem.getDownloadState();
        String filePath = cItem.getFilePath();
        boolean isOutgoing = cItem.isOutgoing();
        setDurationText(activity, cItem, videoDuration, fileSize);
        showCoverImage(cItem, isOutgoing, mediaVideoView, mediaImageView, activity,
                TransmitRequestFactory.getMediaUri(cItem.conversation.eventType, thumbnailType, cItem.getUploadState(),
                        filePath, cItem.getFileUrl(), cItem.getUnreadCount()));
    }

    public static void bindVideoMessage(
            Activity activity,
            ConversationItem cItem,
            ImageButton mediaImageButton,
            VideoView mediaVideoView,
            ImageView mediaImageView,
            TextureView coverTextureView,
            TextView videoDuration,
            TextView fileSize) {
        // thumbSize is used both as the fixed square decode size and as the bound passed to
        // scaleToFit.
        int thumbSize = (int) ViewUtils.getVideoThumbSize(MyApplication.getAppContext());
        ChatType chatType = cItem.conversation.groupType;
        DownloadState thumbnailType = cItem.getDownloadState();
        String filePath = cItem.getFilePath();
        int mediaWidth = cItem.getWidth();
        int mediaHeight = cItem.getHeight();
        // Auto-play needs a channel-type chat and the preference turned on. When it is allowed,
        // the cover is decoded at the fixed thumbSize square instead of the scaled size.
        boolean allowAutoPlay = canAutoPlay(chatType);
        setDurationText(activity, cItem, videoDuration, fileSize);
        loadCoverImage(cItem, mediaVideoView, mediaImageView, activity, thumbSize, filePath, !allowAutoPlay, mediaWidth, mediaHeight,
                TransmitRequestFactory.getMediaUri(cItem.conversation.eventType, thumbnailType, cItem.getUploadState(), filePath, cItem.getFileUrl(), cItem.getUnreadCount()));
        // The player is prepared after the cover load has been started, with the same file path.
        preparePlayer(activity, cItem, mediaImageButton, mediaVideoView, coverTextureView, filePath);
    }

    private static boolean canAutoPlay(ChatType chatType) {
        return (MessageViewHelper.isChannelType(chatType) && AppPrefSetting.getInstance().isVideoAutoPlayEnabled());
    }

    private static void setDurationText(Context context, ConversationItem cItem, TextView videoDuration, TextView fileSize) {
        videoDuration.setText(ViewUtils.formatDuration(context, cItem.getPriority()));
        fileSize.setText(cItem.getFormattedFileSize());
    }

    private static void preparePlayer(
            Activity activity,
            ConversationItem cItem,
            ImageButton mediaImageButton,
            VideoView mediaVideoView,
            TextureView coverTextureView,
            String filePath) {
        // Full screen is turned off for this inline player. Setting the message id as fingerprint
        // lets resumeIfCurrent match this view to the message the manager last started.
        mediaVideoView.getVideoInfo().fullScreenEnabled = false;
        mediaVideoView.setVideoPath(filePath).setFingerprint(cItem.conversation.messageId);
        MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaVideoView, coverTextureView);
        resumeIfCurrent(activity, cItem, mediaImageButton, mediaVideoView);
    }

    private static void loadCoverImage(
            ConversationItem cItem,
            VideoView mediaVideoView,
            ImageView mediaImageView,
            Context context,
            int thumbSize,
            String filePath,
            boolean override,
            int imageWidth,
            int imageHeight,
            Uri uri) {
        MessageViewHelper.setViewsVisibility(View.GONE, mediaImageView);
        // scaleToFit is only called when override is true, so the null passed otherwise is never
        // read. Example: a scaled size of 300 by 180 decodes at 300 by 180; otherwise a thumbSize
        // of 240 decodes at 240 by 240.
        com.bumptech.glide.request.RequestOptions requestOptions = buildOverrideOptions(thumbSize, override, override ? ViewUtils.scaleToFit(thumbSize, imageWidth, imageHeight) : null);
        // For an incoming item whose URI differs from the local path, an AvatarLoader
        // transformation replaces the options entirely, which drops the size override.
        if (!cItem.isOutgoing() && uri != null && !uri.toString().equals(filePath)) {
            Transformation<Bitmap> avatarRequest = AvatarLoader.createTransformation(cItem.getDownloadState(), filePath, cItem.getFileUrl());
            if (avatarRequest != null) {
                requestOptions = new com.bumptech.glide.request.RequestOptions().transform(avatarRequest);
            }
        }
        MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaVideoView);
        // mediaImageView was hidden above, so the cover appears only inside the VideoView's cover
        // view.
        Glide.with(context).load(uri).centerCrop().apply(requestOptions).into(mediaVideoView.getCoverView());
    }

    private static void resumeIfCurrent(Activity activity, ConversationItem cItem, ImageButton mediaImageButton, VideoView mediaVideoView) {
        // If this view holds the message the manager last started, it resumes only when the saved
        // position is above 0; if another message is current, the cover is shown instead.
        if (VideoPlayerManager.getInstance().getCurrentFingerprint().equalsIgnoreCase(cItem.conversation.messageId)) {
            int savedPosition = VideoPlayerManager.getInstance().getCurrentPosition();
            if (savedPosition > 0) {
                seekOnUiThread(activity, mediaVideoView, mediaImageButton, savedPosition);
            }
        } else {
            showCoverOnUiThread(activity, mediaVideoView);
        }
    }

    private static void showCoverImage(
            ConversationItem cItem,
            boolean isOutgoing,
            VideoView mediaVideoView,
            ImageView mediaImageView,
            Context context,
            Uri uri) {
        // Cover-only mode: the VideoView is hidden and the plain ImageView shows the thumbnail.
        MessageViewHelper.setViewsVisibility(View.GONE, mediaVideoView, null);
        MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaImageView);
        String filePath = cItem.getFilePath();
        com.bumptech.glide.request.RequestOptions requestOptions = null;
        // Same incoming-item rule as loadCoverImage; without a transformation, requestOptions
        // stays null and Glide loads with default options.
        if (!isOutgoing && uri != null && !uri.toString().equals(filePath)) {
            Transformation<Bitmap> avatarRequest = AvatarLoader.createTransformation(cItem.getDownloadState(), filePath, cItem.getFileUrl());
            if (avatarRequest != null) {
                requestOptions = new com.bumptech.glide.request.RequestOptions().transform(avatarRequest);
            }
        }
        loadImage(mediaImageView, context, uri, requestOptions);
    }

    private static void loadImage(ImageView mediaImageView, Context context, Uri uri, com.bumptech.glide.request.RequestOptions requestOptions) {
        // Cleared first so the previous bitmap does not show while the new load runs.
        mediaImageView.setImageBitmap(null);
        if (requestOptions != null) {
            Glide.with(context).load(uri).apply(requestOptions).into(mediaImageView);
        } else {
            Glide.with(context).load(uri).into(mediaImageView);
        }
    }

    private static com.bumptech.glide.request.RequestOptions buildOverrideOptions(int fallbackSize, boolean useComputedSize, Point overrideSize) {
        // Picks both sides from overrideSize or both from fallbackSize, so the fallback is always
        // square.
        return new com.bumptech.glide.request.RequestOptions().override(useComputedSize ? overrideSize.x : fallbackSize, useComputedSize ? overrideSize.y : fallbackSize);
    }

    public static boolean updateStatus(
            Activity activity,
            ConversationItem cItem,
            ImageButton mediaImageButton,
            ImageView mediaImageView,
            ImageButton fullScreenButton,
            TextView statusText,
            AVLoadingIndicatorView loadingView,
            ProgressWheel transmitProgress,
            VideoView mediaVideoView,
            LinearLayout compressingLayout,
            RelativeLayout compressErrorLayout,
            boolean autoPlay,
            TransmitListener transmitListener) {
        // Same getUnreadCount key as the audio binder uses for the progress listener.
        long messageId = cItem.getUnreadCount();
        // The full-screen button is hidden first; only FINISHED with a zero getPriority shows it
        // again.
        MessageViewHelper.setViewsVisibility(View.GONE, fullScreenButton);
        DownloadState thumbnailType = cItem.getDownloadState();
        // Returns true while transmitting and false once an auto-play click was made; in every
        // other case it returns the autoPlay flag that was passed in.
        switch (thumbnailType) {
            case ERROR, NOT_STARTED, CANCEL, DELETED -> {
                TransmitManager.getInstance().removeProgressListener(messageId);
                MessageViewHelper.setFileActionIcon(cItem, mediaImageButton);
                MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, mediaImageView, loadingView);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaImageButton);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, statusText);
            }
            // The listener is registered with the file size; the progress wheel and loading view
            // keep their current visibility.
            case TRANSMITTING -> {
                MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaImageButton);
                MessageViewHelper.setViewsVisibility(View.GONE, mediaImageView);
                TransmitManager.getInstance().addProgressListener(messageId, cItem.getFileSize(), transmitListener);
                return true;
            }
            case COMPRESSING -> {
                MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaImageButton, loadingView, statusText);
                MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, mediaImageView, compressErrorLayout);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, statusText);
                if (statusText != null) {
                    statusText.setText(ResourceUtils.getString(R.string.compressing));
                }
                // Resource 0 clears the button image while the loading indicator shows the
                // compressing state.
                mediaImageButton.setImageResource(0);
            }
            // This branch and COMPRESSING leave any registered progress listener in place.
            case COMPRESSING_ERROR -> {
                MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, loadingView, statusText, compressingLayout);
                MessageViewHelper.setViewsVisibility(View.VISIBLE, compressErrorLayout);
                // The button shows the retry icon while the error layout is visible.
                mediaImageButton.setImageResource(R.drawable.ic_retry);
            }
            case FINISHED -> {
                TransmitManager.getInstance().removeProgressListener(messageId);
                MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, mediaImageView, loadingView);
                MessageViewHelper.setViewsVisibility(View.INVISIBLE, statusText);
                MessageViewHelper.setMediaTypeIcon(cItem, mediaImageButton);
                // A nonzero getPriority keeps the full-screen button hidden and leaves the switch,
                // so autoPlay is returned unchanged.
                if (cItem.getPriority() != 0) {
                    MessageViewHelper.setViewsVisibility(View.GONE, fullScreenButton);
                    break;
                }
                if (cItem.getPriority() == 0) {
                    MessageViewHelper.setViewsVisibility(View.VISIBLE, fullScreenButton);
                    if (autoPlay) {
                        // Auto-play takes the same path as a tap, then returns false instead of
                        // the autoPlay flag.
                        onVideoClick(activity, cItem, mediaImageButton, mediaVideoView);
                        return false;
                    }
                }
            }
            // Any other state only drops the progress listener.
            default -> TransmitManager.getInstance().removeProgressListener(messageId);
        }
        return autoPlay;
    }

    private static void seekOnUiThread(Activity activity, VideoView mediaVideoView, ImageButton mediaImageButton, int savedPosition) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so this can be called from any thread.
        activity.runOnUiThread(() -> seekAndStart(mediaVideoView, mediaImageButton, savedPosition));
    }

    private static void seekAndStart(VideoView mediaVideoView, ImageButton mediaImageButton, int savedPosition) {
        if (mediaVideoView == null) return;
        VideoPlayer videoPlayer = mediaVideoView.getPlayer();
        // With no player, or one already released, nothing happens and the play button stays as it
        // is.
        if (videoPlayer == null || videoPlayer.released) return;
        MessageViewHelper.setViewsVisibility(View.GONE, mediaImageButton);
        videoPlayer.seekTo(savedPosition);
        videoPlayer.start();
    }

    public static void onVideoClick(Activity activity, ConversationItem cItem, ImageButton mediaImageButton, VideoView mediaVideoView) {
        // playVideo is called on every click, before the toggle, whether this click plays or
        // pauses.
        MessageActions.INSTANCE.playVideo(activity, cItem);
        togglePlayPause(activity, cItem.conversation.messageId, mediaImageButton, mediaVideoView);
    }

    private static void togglePlayPause(Activity activity, String messageId, ImageButton mediaImageButton, VideoView mediaVideoView) {
        if (mediaVideoView == null) return;
        VideoPlayer videoPlayer = mediaVideoView.getPlayer();
        if (videoPlayer == null || videoPlayer.released) return;
        // A playing player is paused and the manager is told. Otherwise this message becomes the
        // current fingerprint, the button is hidden and playback restarts from 0; only
        // resumeIfCurrent starts from a saved position.
        if (videoPlayer.isPlaying()) {
            pausePlayer(activity, videoPlayer, mediaVideoView, mediaImageButton);
            VideoPlayerManager.getInstance().onPaused();
        } else {
            VideoPlayerManager.getInstance().setCurrentFingerprint(messageId);
            MessageViewHelper.setViewsVisibility(View.GONE, mediaImageButton);
            videoPlayer.seekTo(0);
            videoPlayer.start();
        }
    }

    private static void pausePlayer(Activity activity, VideoPlayer videoPlayer, VideoView mediaVideoView, ImageButton mediaImageButton) {
        videoPlayer.pausePlayback();
        // The button and the cover are shown only when a button is given; the pause itself always
        // happens.
        if (mediaImageButton != null) {
            mediaImageButton.setVisibility(View.VISIBLE);
            showCoverOnUiThread(activity, mediaVideoView);
        }
    }

    private static void showCoverOnUiThread(Activity activity, VideoView mediaVideoView) {
        activity.runOnUiThread(() -> showCover(mediaVideoView));
    }

    private static void showCover(VideoView mediaVideoView) {
        MessageViewHelper.setViewsVisibility(View.VISIBLE, mediaVideoView.getCoverView());
    }

    public static void layoutVideoViews(
            ImageView mediaImageView,
            View cardView,
            View cardViewGradient,
            View gradientInversion,
            VideoView mediaVideoView,
            TextureView coverTextureView,
            RelativeLayout controlsLayout,
            int viewWidth,
            int viewHeight,
            boolean isChannelMessage) {
        // A zero or negative size leaves every layout param unchanged.
        if (viewWidth <= 0 || viewHeight <= 0) return;
        // setViewSizes reads only its first three views, so each call here passes exactly three.
        setViewSizes(isChannelMessage, viewWidth, viewHeight, mediaImageView, mediaVideoView, coverTextureView);
        setViewWidth(isChannelMessage, viewWidth, cardView);
        // In this second pass the gradients and controls take the bubble width but the fixed
        // gradient-height dimension.
        setViewSizes(isChannelMessage, viewWidth, (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.shadow_chat_image_gradient_height), cardViewGradient, gradientInversion, controlsLayout);
    }

    private static void setViewWidth(boolean isChannelMessage, int viewWidth, View cardView) {
        // Despite its name, the flag is true when the auto-play preference is off. Width is set
        // for non-channel messages, or whenever auto-play is off; channel messages with auto-play
        // keep their layout width.
        boolean isVideoAutoPlay = !AppPrefSetting.getInstance().isVideoAutoPlayEnabled();
        ViewGroup.LayoutParams cardViewParams = cardView.getLayoutParams();
        if (!isChannelMessage || isVideoAutoPlay) {
            cardViewParams.width = viewWidth;
        }
    }

    private static void setViewSizes(boolean isChannelMessage, int viewWidth, int viewHeight, View... views) {
        boolean isVideoAutoPlay = !AppPrefSetting.getInstance().isVideoAutoPlayEnabled();
        // The loop reads indexes 0 to 2, so callers must pass at least three views; null entries
        // are skipped.
        for (int i = 0; i < 3; i++) {
            View view = views[i];
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = viewHeight;
                if (!isChannelMessage || isVideoAutoPlay) {
                    layoutParams.width = viewWidth;
                }
            }
        }
    }

    public static void openVideoPreview(Activity activity, ConversationItem cItem) {
        MessageActions.INSTANCE.shareFileWithCaption(activity, cItem);
    }

    public static void layoutVideoMessage(
            ConversationItem cItem,
            int thumbSize,
            ImageView mediaImageView,
            View cardViewGradient,
            View gradientInversion,
            VideoView mediaVideoView,
            View cardView) {
        // Unknown or zero media dimensions leave the layout unchanged.
        if (cItem.getWidth() <= 0 || cItem.getHeight() <= 0) return;
        Point viewSize = ViewUtils.scaleToFit(thumbSize, cItem.getWidth(), cItem.getHeight());
        // Null texture and controls views are passed, and setViewSizes skips them, so only the
        // image, the VideoView and the gradients are resized.
        layoutVideoViews(mediaImageView, cardView, cardViewGradient, gradientInversion, mediaVideoView, null, null, viewSize.x, viewSize.y, MessageViewHelper.isChannelType(cItem.conversation.groupType));
    }

    public static void startCompression(ConversationItem cItem, LinearLayout compressingLayout, RelativeLayout compressErrorLayout) {
        // The compressing layout is shown and the error layout hidden before the job is queued in
        // the background.
        MessageViewHelper.setViewsVisibility(View.VISIBLE, compressingLayout);
        MessageViewHelper.setViewsVisibility(View.GONE, compressErrorLayout);
        VideoCompressJob job = new VideoCompressJob(cItem);
        MyApplication.getJobManager().addJobInBackground(job);
    }
}
