package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Profiles of the asked users.
 */
public class MemberInfoResponse extends BaseResponse {
    @SerializedName("Members")
    private ResponseMember[] members;

    public MemberInfoResponse(int resultCode, String resultMessage, ResponseMember[] members) {
        super(resultCode, resultMessage);
        this.members = members;
    }

    public ResponseMember[] getMembers() {
        return members;
    }
}
