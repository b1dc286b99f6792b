/*
 * Sends the sticker package address request. The constructor builds the request body and stores
 * the URL. Then execute turns both into a webservice call and passes it through registeredSend.
 * sendRequest sends the generic sender entry point to execute, so both paths return the same
 * response.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class StickerPackageAddressTask extends RegisteredRequestSender {

    /**
     * Built once in the constructor and reused on every execute call, so repeated sends carry the
     * same token and package ID.
     */
    private StickerPackageAddressRequest request;
    private String url;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public StickerPackageAddressTask(String sessionToken, String packageID, String url) {
        this.request = new StickerPackageAddressRequest(sessionToken, packageID);
        this.url = url;
    }

    public final StickerPackageAddressResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getStickerPackageAddress(request, url), request);
    }
}
