package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Opens a sticker session for the app's licence.
 */
public final class CreateNewSessionTask extends RegisteredRequestSender {
    private CreateNewSessionRequest request;

    public CreateNewSessionTask(String userName, String panda, String licenseKeyHash, String[] licenseKeys) {
        request = new CreateNewSessionRequest(userName, panda, licenseKeyHash, licenseKeys);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final CreateNewSessionResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).createStickerSession(request), request);
    }
}
