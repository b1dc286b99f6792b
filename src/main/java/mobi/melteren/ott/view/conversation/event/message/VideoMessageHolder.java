/*
 * Binds a playable video message and reacts to events from the shared video player. The
 * constructor installs a player listener on the video view, makes taps on the texture view start
 * playback, and lays the views out as a square of the thumb size. Each bind records the item in
 * event, fills the cover and info, sets the caption, updates status while carrying playerReady
 * between binds, applies the bubble and lays the views out for the item. When playback completes
 * or fails, the player is released and the play icon returns on the UI thread; with auto-play
 * enabled, playback restarts for the item held in event.
 */
package mobi.melteren.ott.view.conversation.event.message;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.conversation.bubble.helper.VideoMessageBinder;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayer;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerListener;
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerManager;

import tv.danmaku.ijk.media.player.IjkTimedText;

public final class VideoMessageHolder extends ConversationMessageViewHolder {
    private final int thumbSize;
    /**
     * Starts false, is passed into updateStatus on every bind and replaced by its result, so it
     * survives rebinding to another item.
     */
    private boolean playerReady = false;
    private View topGradientView;
    private TextureView textureView;
    /**
     * The last bound item; listener callbacks read it instead of a bind argument, and it stays
     * null until the first bind.
     */
    private ConversationItem event;

    @Override
    public final void bind(ListItem listItem) {
        ConversationItem conversationItem = (ConversationItem) listItem;
        bindViewModel(conversationItem);
    }

    public VideoMessageHolder(Activity activity, int layoutId, LayoutInflater inflater, ViewGroup parent, boolean isMain, ChatCallbacks chatCallbacks, ReplyCallbacks replyCallbacks) {
        super(activity, inflater, parent, layoutId, chatCallbacks, replyCallbacks, isMain, null);
        topGradientView = itemView.findViewById(R.id.top_gradient_view);
        textureView = itemView.findViewById(R.id.textureView1);
        // The listener is set once per holder; most callbacks are empty and onInfo returns false.
        videoView.playerListener = new VideoPlayerListener() {
            @Override
            public void onVideoSizeChanged(int mp4Width, int mp4Height) {
            }

            @Override
            public void onBufferingUpdate(VideoPlayer videoPlayer, int percent) {
            }

            @Override
            public void onSeekComplete(int width, int height) {
            }

            @Override
            public void onStateChanged(int oldState, int newState) {
            }

            @Override
            public boolean onInfo(VideoPlayer videoPlayer, int what, int extra) {
                return false;
            }

            @Override
            public void onStart(VideoPlayer videoPlayer) {
            }

            @Override
            public void onPause(VideoPlayer videoPlayer) {
            }

            @Override
            public void onStop(VideoPlayer videoPlayer) {
            }

            @Override
            public void onCompletion(VideoPlayer videoPlayer) {
                // Release and the play icon come before the optional restart through onVideoClick.
                releasePlayerAndShowPlayIcon();
                if (AppPrefSetting.getInstance().isVideoAutoPlayEnabled()) {
                    VideoMessageBinder.onVideoClick(VideoMessageHolder.this.activity, event, actionImageView, videoView);
                }
            }

            @Override
            public boolean onError(VideoPlayer videoPlayer, int what, int extra) {
                releasePlayerAndShowPlayIcon();
                if (AppPrefSetting.getInstance().isVideoAutoPlayEnabled()) {
                    VideoMessageBinder.onVideoClick(VideoMessageHolder.this.activity, event, actionImageView, videoView);
                }
                // Returns false after the same release and optional restart that completion uses.
                return false;
            }

            @Override
            public void onRelease(VideoPlayer videoPlayer) {
                // Only releases the player and restores the play icon; release triggers no
                // auto-play restart.
                releasePlayerAndShowPlayIcon();
            }

            @Override
            public void onPlayerSetup(VideoPlayer player, Uri uri, long currentProgress, long currentVolume, AudioState audioState) {
                // runOnUiThread runs the cover change at once when already on the main thread and
                // posts it there otherwise, because views may only be changed from the main
                // thread.
                VideoMessageHolder.this.activity.runOnUiThread(() -> {
                    showCover();
                });
            }

            @Override
            public void onTimedText(VideoPlayer player, IjkTimedText text) {
            }

            @Override
            public void onPrepared(VideoPlayer videoPlayer) {
            }
        };
        // Taps on the texture view go through onFileClick with the activity captured in the
        // constructor.
        textureView.setOnClickListener(view -> onFileClick(activity, view));
        thumbSize = (int) ViewUtils.getThumbSize(MyApplication.getContext());
        VideoMessageBinder.layoutVideoViews(contentImageView, balloonBackgroundView, bottomGradientView, topGradientView, videoView, textureView, null, thumbSize, thumbSize, isMain);
    }

    private void onFileClick(Activity activity, View view) {
        ConversationItem conversationItem = getItem();
        // GIF items ignore texture taps entirely.
        if (conversationItem.conversation.eventType == EventType.GIF) {
            return;
        }
        // Playback starts only once the download is FINISHED; in any other download state a tap
        // does nothing here.
        if (conversationItem.getDownloadState() == DownloadState.FINISHED) {
            VideoMessageBinder.onVideoClick(activity, conversationItem, actionImageView, videoView);
        }
    }

    private void releasePlayerAndShowPlayIcon() {
        // The player is released on the manager instance from getInstance, not on this holder's
        // video view. The icon update goes through runOnUiThread, so it is applied on the main
        // thread whichever thread called this.
        VideoPlayerManager.getInstance().release();
        activity.runOnUiThread(this::showPlayIcon);
    }

    private void showPlayIcon() {
        actionImageView.setImageResource(R.drawable.ic_video_play);
        actionImageView.setVisibility(View.VISIBLE);
    }

    private void showCover() {
        videoView.getCoverView().setVisibility(View.VISIBLE);
    }

    @Override
    public final void bindViewModel(final ConversationItem conversationItem) {
        super.bindViewModel(conversationItem);
        // event is updated before binding, so later listener callbacks act on this item.
        event = conversationItem;
        VideoMessageBinder.bindVideoMessage(activity, conversationItem, actionImageView, videoView, contentImageView, textureView, videoLengthTextView, videoSizeTextView);
        MessageViewHelper.setTextOrHide(conversationItem.conversation.event, captionTextView);
        playerReady = VideoMessageBinder.updateStatus(activity, conversationItem, actionImageView, downloadChatFileImageView, actionImageOption, progressTextView, waitingDownloadView, progressWheel, videoView, null, null, playerReady, createProgressListener());
        applyBubbleBackground(conversationItem, balloonBackgroundView);
        VideoMessageBinder.layoutVideoMessage(conversationItem, thumbSize, contentImageView, bottomGradientView, topGradientView, videoView, balloonBackgroundView);
    }
}
