package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

public class FileTooLargeException extends FileSizeException {
    public FileTooLargeException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
