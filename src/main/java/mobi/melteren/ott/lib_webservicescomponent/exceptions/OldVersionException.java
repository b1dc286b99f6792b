package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class OldVersionException extends WebServiceException {
    public OldVersionException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
