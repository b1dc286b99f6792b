package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation;

import android.content.Context;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceErrorType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base of every web service call: runs the Retrofit call and turns a failed answer (HTTP status or
 * ResultCode other than 200) into a WebserviceException of the matching error type.
 */
public abstract class RegisteredRequestSender {

    public abstract BaseResponse sendRequest(Context context) throws IOException, WebserviceException;

    protected final <T extends BaseResponse> T send(Context context, Call<T> call) throws IOException, WebserviceException {
        Response<T> response = call.execute();
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new WebserviceException(response.code());
        }
        if (body.getResultCode() != 200) {
            throw new WebserviceException(body.getResultCode());
        }
        return body;
    }

    /**
     * Signs the request with the user's token before the call is made (Retrofit writes the body
     * when the call runs).
     */
    protected final <T extends BaseResponse> T registeredSend(Context context, Call<T> call, RegisteredRequest request) throws IOException, WebserviceException {
        WebservicePreferences.init(context);
        try {
            request.authenticate(WebservicePreferences.getToken());
        } catch (NoSuchAlgorithmException e) {
            WebserviceException exception = new WebserviceException(0);
            exception.errorType = WebserviceErrorType.WRONG_HASH_METHOD;
            throw exception;
        }
        return send(context, call);
    }
}
