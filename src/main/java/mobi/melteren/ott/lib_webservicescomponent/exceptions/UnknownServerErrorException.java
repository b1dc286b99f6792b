package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class UnknownServerErrorException extends WebServiceException {
    public UnknownServerErrorException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
