package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class InvalidRequestID extends WebServiceException {
    public InvalidRequestID(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
