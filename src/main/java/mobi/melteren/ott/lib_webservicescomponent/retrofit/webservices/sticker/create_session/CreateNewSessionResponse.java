package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The key of the opened sticker session.
 */
public class CreateNewSessionResponse extends BaseResponse {
    @SerializedName("SessionKey")
    private String sessionKey;

    public CreateNewSessionResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
