package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class IPBlockedException extends WebServiceException {
    public IPBlockedException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
