package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class TooManyRequestException extends WebServiceException {
    public TooManyRequestException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
