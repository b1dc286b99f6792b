package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class InvalidAlgorithmException extends WebServiceException {
    public InvalidAlgorithmException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
