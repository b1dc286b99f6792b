/*
 * Lets a WebView's HTML5 video go fullscreen by moving the frame it offers into a separate
 * container and hiding the normal view. It undoes this when the video is hidden or completes. When
 * the offered frame holds a VideoView, this client listens to that player. When it holds a
 * SurfaceView and JavaScript is enabled, it injects a script that reports the page video's end to
 * the web view. customViewShown, fullscreenLayout and customViewCallback record the state between
 * show and hide, and the optional FullscreenListener hears each switch.
 */
package mobi.melteren.ott.view.streamplayer;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class FullscreenVideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private View loadingProgressView;
    private View normalView;
    private ViewGroup container;
    private FrameLayout fullscreenLayout;
    private CustomViewCallback customViewCallback;
    private boolean customViewShown;
    private VideoEnabledWebView webView;
    FullscreenListener fullscreenListener;

    public FullscreenVideoChromeClient() {
    }

    /**
     * Fullscreen starts off. The loading view stays null, so the default loading view is used.
     */
    public FullscreenVideoChromeClient(View normalVideo, ViewGroup videoContainer, VideoEnabledWebView webView) {
        normalView = normalVideo;
        container = videoContainer;
        loadingProgressView = null;
        this.webView = webView;
        customViewShown = false;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only a FrameLayout is accepted. Any other view is ignored without changing state or
        // notifying the listener.
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;

            // The focused child is taken to be the video surface. What type it is decides which
            // end-of-video hook is installed below.
            View videoView = frame.getFocusedChild();

            customViewShown = true;

            fullscreenLayout = frame;
            customViewCallback = callback;

            normalView.setVisibility(View.GONE);

            container.addView(fullscreenLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            container.setVisibility(View.VISIBLE);

            // With a VideoView, this client's onPrepared, onCompletion and onError receive the
            // player events, so completion leads straight to onHideCustomView.
            if (videoView instanceof VideoView) {
                VideoView videoViewitem = (VideoView) videoView;

                videoViewitem.setOnPreparedListener(this);
                videoViewitem.setOnCompletionListener(this);
                videoViewitem.setOnErrorListener(this);
            } else {
                if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                    if (videoView instanceof SurfaceView) {
                        // The script finds the first video element on the page. It attaches an
                        // ended listener to that element only if it differs from the one stored
                        // last time, so repeated fullscreen entries do not stack handlers. The
                        // handler calls notifyVideoEnd on the _VideoEnabledWebView object exposed
                        // to the page.
                        String js = "javascript:";
                        js += "var _ytrp_html5_video_last;";
                        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                        {
                            js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                            js += "function _ytrp_html5_video_ended() {";
                            {
                                js += "_VideoEnabledWebView.notifyVideoEnd();";
                            }
                            js += "}";
                            js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        }
                        js += "}";

                        webView.loadUrl(js);
                    }
                }
            }
            if (fullscreenListener != null)
                fullscreenListener.toggledFullscreen(true);
        }
    }

    /**
     * The orientation request is dropped, and both show variants take the same path.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {

        // The guard makes repeated hides, such as one from completion and one from the WebView,
        // harmless after the first.
        if (customViewShown) {
            container.setVisibility(View.GONE);

            container.removeView(fullscreenLayout);

            normalView.setVisibility(View.VISIBLE);

            // The callback is told the view is gone unless its class name contains ".chromium.".
            // In that case the state is still reset below.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }

            // Clearing the frame and callback lets the next onShowCustomView start from a clean
            // state.
            customViewShown = false;
            fullscreenLayout = null;
            customViewCallback = null;

            if (fullscreenListener != null) {
                fullscreenListener.toggledFullscreen(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {

        // A custom loading view is made visible each time it is handed out, because onPrepared
        // hides it.
        if (loadingProgressView != null) {
            loadingProgressView.setVisibility(View.VISIBLE);
            return loadingProgressView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        if (loadingProgressView != null) {
            loadingProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * The end of playback leaves fullscreen the same way an explicit hide does.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        onHideCustomView();
    }

    /**
     * Returning false marks the error as not handled, so the player's default error handling runs.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        return false;
    }

    public interface FullscreenListener {
        void toggledFullscreen(boolean fullscreen);
    }
}
