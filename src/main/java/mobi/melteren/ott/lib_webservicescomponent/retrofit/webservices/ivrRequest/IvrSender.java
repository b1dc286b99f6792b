package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.api.request.BaseRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Asks the server to call the number and tell the activation code (IVR), for a user who did not
 * get it by SMS.
 */
public final class IvrSender extends RegisteredRequestSender {

    private final IvrRequest ivrRequest;

    public IvrSender(String phoneNo) {
        this.ivrRequest = new IvrRequest(BaseRequest.generateRequestId(), phoneNo);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return requestIvr(context);
    }

    public final IvrResponse requestIvr(Context context) throws IOException, WebserviceException {
        return send(context, RetrofitManager.getInstance().getWebservice(context).requestIvr(ivrRequest));
    }
}
