package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class UnknownSecurityErrorException extends WebServiceException {
    public UnknownSecurityErrorException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
