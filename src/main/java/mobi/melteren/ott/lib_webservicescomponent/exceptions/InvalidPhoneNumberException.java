package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class InvalidPhoneNumberException extends WebServiceException {
    public InvalidPhoneNumberException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
