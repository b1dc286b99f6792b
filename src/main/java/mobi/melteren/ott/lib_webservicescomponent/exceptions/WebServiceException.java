package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;

import org.json.JSONObject;

/**
 * A failed JSON response: the result code picks the error type as in WebserviceException, the
 * message and the request that failed are kept with it.
 */
public class WebServiceException extends WebserviceException {
    private final String resultMessage;
    private final JSONObject request;

    public WebServiceException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode);
        this.resultMessage = resultMessage;
        this.request = request;
    }

    @Override
    public String getMessage() {
        return resultMessage;
    }

    public JSONObject getRequest() {
        return request;
    }
}
