package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class NotAuthorizedException extends WebServiceException {
    public NotAuthorizedException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
