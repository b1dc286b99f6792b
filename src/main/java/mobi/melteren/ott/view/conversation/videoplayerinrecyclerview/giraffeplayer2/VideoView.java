package mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Inline video of a message row: a surface the video is drawn on, under a cover image shown while
 * the video does not play. Its {@link VideoPlayer} is made for the path and fingerprint set last.
 */
public class VideoView extends FrameLayout {
    public VideoPlayerListener playerListener;
    private final VideoInfo videoInfo = new VideoInfo();
    private final TextureView textureView;
    private final ImageView coverView;
    private String videoPath;
    private String fingerprint = "";
    private VideoPlayer player;

    /**
     * Settings of the video this view plays.
     */
    public static final class VideoInfo {
        public boolean fullScreenEnabled = true;
    }

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * A new path frees the player of the old one.
     */
    public VideoView setVideoPath(String videoPath) {
        if (videoPath == null || !videoPath.equals(this.videoPath)) {
            releasePlayer();
        }
        this.videoPath = videoPath;
        return this;
    }

    public VideoView setFingerprint(String fingerprint) {
        if (!String.valueOf(fingerprint).equals(this.fingerprint)) {
            releasePlayer();
        }
        this.fingerprint = String.valueOf(fingerprint);
        return this;
    }

    /**
     * The player of the video set last; null while no path is set.
     */
    public VideoPlayer getPlayer() {
        if (videoPath == null) {
            return null;
        }
        if (player == null) {
            player = new VideoPlayer(this, Uri.parse(videoPath), fingerprint);
        }
        return player;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    TextureView getTextureView() {
        return textureView;
    }

    void showCover(boolean show) {
        coverView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onPlayerReleased(VideoPlayer released) {
        if (player == released) {
            player = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }
}
