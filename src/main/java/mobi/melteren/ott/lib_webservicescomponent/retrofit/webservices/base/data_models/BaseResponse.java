package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

import com.google.gson.annotations.SerializedName;

/**
 * Every web service answer carries a result code (200 is success) and a message.
 */
public class BaseResponse {
    @SerializedName("ResultCode")
    protected int resultCode;
    @SerializedName("ResultMessage")
    protected String resultMessage;

    public BaseResponse(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
