package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class InvalidFileExtensionExecption extends FileSizeException {
    public InvalidFileExtensionExecption(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
