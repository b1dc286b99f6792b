package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation;

import android.content.Context;

import java.io.IOException;

import com.google.gson.JsonParser;
import org.json.JSONObject;
import mobi.melteren.ott.lib_webservicescomponent.api.request.BaseRequest;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Activates a phone number with the code the SMS brought; the answer carries the user name and the encrypted token.
 */
public final class ActivationTask extends RegisteredRequestSender {
    private ActivationRequest request;

    public ActivationTask(String clientKey, String clientId, String phoneNo, String activationCode, JSONObject intent) {
        request = new ActivationRequest(BaseRequest.generateRequestId(), clientKey, clientId, phoneNo, activationCode, JsonParser.parseString(intent.toString()).getAsJsonObject());
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final ActivationResponse execute(Context context) throws IOException, WebserviceException {
        return send(context, RetrofitManager.getInstance().getWebservice(context).activate(request));
    }
}
