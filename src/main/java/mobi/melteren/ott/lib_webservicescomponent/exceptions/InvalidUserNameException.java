package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class InvalidUserNameException extends WebServiceException {
    public InvalidUserNameException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
