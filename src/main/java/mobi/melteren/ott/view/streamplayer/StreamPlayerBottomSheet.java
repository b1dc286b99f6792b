package mobi.melteren.ott.view.streamplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.newdesign.mainpage.StreamPlayerActivity;

/**
 * Plays a live stream's page (its address in StreamPlayerActivity.STREAM_URL_KEY) in a bottom
 * sheet; a video the page puts in fullscreen takes the sheet's video container.
 */
public class StreamPlayerBottomSheet extends BottomSheetDialogFragment {
    private VideoEnabledWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_stream_player, container, false);
        webView = root.findViewById(R.id.webView);
        ViewGroup videoContainer = root.findViewById(R.id.video_container);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FullscreenVideoChromeClient(webView, videoContainer, webView));
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        String streamUrl = getArguments() != null ? getArguments().getString(StreamPlayerActivity.STREAM_URL_KEY) : null;
        if (streamUrl != null) {
            webView.loadUrl(streamUrl);
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
