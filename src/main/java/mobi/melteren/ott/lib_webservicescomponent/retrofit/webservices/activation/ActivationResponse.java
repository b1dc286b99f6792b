package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The activated user: the user name and the user's token, encrypted (AES, with IV) under a key made of the user name and the intent's time and nonce.
 */
public class ActivationResponse extends BaseResponse {
    @SerializedName("UserName")
    private String userName;

    @SerializedName("IV")
    private String iv;

    @SerializedName("EToken")
    private String eToken;

    public ActivationResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getUserName() {
        return userName;
    }

    public String getIv() {
        return iv;
    }

    public String geteToken() {
        return eToken;
    }
}
