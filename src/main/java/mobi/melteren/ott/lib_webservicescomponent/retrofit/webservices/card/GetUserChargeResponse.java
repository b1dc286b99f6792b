package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The user's credit.
 */
public class GetUserChargeResponse extends BaseResponse {
    @SerializedName("Credit")
    private String credit;

    public GetUserChargeResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getCredit() {
        return credit;
    }
}
