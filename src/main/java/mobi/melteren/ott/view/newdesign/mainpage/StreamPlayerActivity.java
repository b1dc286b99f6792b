/*
 * Plays a stream URL, taken from the launching intent, inside a full-screen WebView. While the
 * page loads, a wait dialog with no job is shown. The WebView client closes that dialog when the
 * page finishes or reports an error. Every navigation stays inside the same WebView. The
 * activity's pause and resume are passed through to the WebView so loading and playback follow the
 * screen's lifecycle.
 */
package mobi.melteren.ott.view.newdesign.mainpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

public class StreamPlayerActivity extends BaseActivity {

    /**
     * This is the intent extra key read in onCreate and also used by DeepLinkHandler to pass the
     * URL to the player bottom sheet.
     */
    public static String STREAM_URL_KEY = "KEY_STREAM_URL";

    private WebView webView;
    /**
     * This stays null when the intent has no URL extra, and then no page is loaded.
     */
    private String streamUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stream_player);

        // The toolbar field has to be set before setupToolbar is called.
        toolbar = findViewById(R.id.toolbar);


        setupToolbar(true, UIThemeManager.getmInstance().getIcon_toolbar_white_color());
        // get data from intent
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra(STREAM_URL_KEY) != null) {
                streamUrl = intent.getStringExtra(STREAM_URL_KEY);
            }
        }
        // The dialog is opened before loading starts, and it is closed only by the client's
        // onPageFinished or onReceivedError.
        WaitDialog.getInstance().showWithJob(this, null);
        // init webView
        webView = (WebView) findViewById(R.id.webView);
        // A scale of 1 together with the wide viewport and overview mode below makes the page
        // start fully zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                WaitDialog.getInstance().dismissDialog();
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WaitDialog.getInstance().dismissDialog();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportMultipleWindows(true);

        if (streamUrl != null) {
            webView.loadUrl(streamUrl);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Loading is stopped before the WebView is paused, so a half-loaded page does not keep
        // fetching in the background.
        webView.stopLoading();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
