/*
 * Fetches a link preview for one URL. The request wraps the URL, and execute runs the
 * WebserviceUrls linkPreview call synchronously on a client stored in a public field of the
 * RetrofitManager singleton, without going through registeredSend as the other calls do.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.linkpreview;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.urls.WebserviceUrls;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class LinkPreviewCall extends RegisteredRequestSender {
    private LinkPreviewRequest request;

    public LinkPreviewCall(String url) {
        request = new LinkPreviewRequest(url);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException {
        return execute(context);
    }

    /**
     * Blocks the calling thread while the HTTP exchange runs. Retrofit's body() is null for an
     * unsuccessful status, so this can return null, and the cast expects the interface to yield a
     * LinkPreviewResponse.
     */
    public final LinkPreviewResponse execute(Context context) throws IOException {
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        // The link preview service lives on its own host, so its client is built lazily once
        if (retrofitManager.webserviceUrls == null) {
            retrofitManager.webserviceUrls = retrofitManager.buildRetrofit(context, "https://ws.messenger.example/", false).create(WebserviceUrls.class);
        }
        return (LinkPreviewResponse) retrofitManager.webserviceUrls.linkPreview(request).execute().body();
    }
}
