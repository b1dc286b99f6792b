/*
 * Builds a SendSmsRequest for a phone number with a newly generated request id and sends it
 * through the shared Retrofit webservice. sendRequest just delegates to sendSms.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.api.request.BaseRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class SendSmsSender extends RegisteredRequestSender {

    private SendSmsRequest sendSmsRequest;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendSms(context);
    }

    public SendSmsSender(String phoneNo) {
        // The id is generated once, here, so every later sendSms call on this sender sends the
        // same id.
        String requestId = BaseRequest.generateRequestId();
        this.sendSmsRequest = new SendSmsRequest(requestId, phoneNo);
    }

    public final SendSmsResponse sendSms(Context context) throws IOException, WebserviceException {
        // Unlike the other senders, this uses send rather than registeredSend and passes only the
        // call, not the request object.
        return send(context, RetrofitManager.getInstance().getWebservice(context).sendSMS(sendSmsRequest));
    }

}
