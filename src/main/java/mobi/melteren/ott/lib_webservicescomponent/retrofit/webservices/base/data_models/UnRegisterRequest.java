package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a call made before the user holds a token: the request id and the phone number (or
 * user name) it is about.
 */
public class UnRegisterRequest {
    @SerializedName("RequestId")
    protected String requestId;
    @SerializedName("PhoneNumber")
    protected String phoneNo;

    public UnRegisterRequest(String requestId, String phoneNo) {
        this.requestId = requestId;
        this.phoneNo = phoneNo;
    }
}
