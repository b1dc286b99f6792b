package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class IncorrectDataException extends WebServiceException {
    public IncorrectDataException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
