package mobi.melteren.ott.view.streamplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView whose page can tell it that an HTML5 video ended: it exposes itself to the page as
 * _VideoEnabledWebView (the script FullscreenVideoChromeClient injects calls notifyVideoEnd), and
 * the chrome client then leaves fullscreen.
 */
public class VideoEnabledWebView extends WebView {
    private FullscreenVideoChromeClient videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof FullscreenVideoChromeClient) {
            videoChromeClient = (FullscreenVideoChromeClient) client;
            addJavascriptInterface(this, "_VideoEnabledWebView");
        }
        super.setWebChromeClient(client);
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (videoChromeClient != null) {
                videoChromeClient.onHideCustomView();
            }
        });
    }
}
