package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class UserAgentErrorException extends WebServiceException {
    public UserAgentErrorException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
