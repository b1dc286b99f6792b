package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.syncall;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The users found among the phone contacts.
 */
public class SyncAllContactsResponse extends BaseResponse {
    @SerializedName("Members")
    private List<ResponseMember> members;

    public SyncAllContactsResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public List<ResponseMember> getMembers() {
        return members;
    }
}
