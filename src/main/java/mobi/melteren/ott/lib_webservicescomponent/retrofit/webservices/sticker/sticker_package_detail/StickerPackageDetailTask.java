/*
 * Sends the sticker package detail request. The constructor pairs a fixed request body with a URL,
 * and execute builds the webservice call from both and passes it, with the request, to
 * registeredSend. sendRequest sends the generic entry point to execute.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class StickerPackageDetailTask extends RegisteredRequestSender {

    private StickerPackageDetailRequest request;
    /**
     * Passed to getStickerPackageDetail beside the request body rather than stored in it, so the
     * body and the address are set separately.
     */
    private String url;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public StickerPackageDetailTask(String sessionToken, String packageID, String url) {
        this.request = new StickerPackageDetailRequest(sessionToken, packageID);
        this.url = url;
    }

    public final StickerPackageDetailResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getStickerPackageDetail(request, url), request);
    }
}
