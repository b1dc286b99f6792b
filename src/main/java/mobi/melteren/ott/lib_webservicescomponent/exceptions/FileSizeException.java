package mobi.melteren.ott.lib_webservicescomponent.exceptions;

import org.json.JSONObject;

/**
 * The file service refused a file for its size or kind.
 */
public class FileSizeException extends WebServiceException {
    public FileSizeException(int resultCode, String resultMessage, JSONObject request) {
        super(resultCode, resultMessage, request);
    }
}
