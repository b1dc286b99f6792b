/*
 * Common base for parsed web-service results, holding an error flag that starts false plus a
 * result code and message kept as strings. Subclasses set code and message through the constructor
 * or protected setters. Any caller can set the error flag, but only subclasses and same-package
 * code can read it.
 */
package mobi.melteren.ott.lib_webservicescomponent.api.response.model;

public abstract class BaseResult {

    protected boolean isError = false;
    protected String mResultCode;
    protected String mResultMessage;

    protected BaseResult() {
    }

    protected BaseResult(String resultCode, String resultMessage) {
        mResultCode = resultCode;
        mResultMessage = resultMessage;
    }


    protected boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getResultCode() {
        return mResultCode;
    }

    protected void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getResultMessage() {
        return mResultMessage;
    }

    protected void setResultMessage(String resultMessage) {
        mResultMessage = resultMessage;
    }

}
