package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Asks the profiles of the given users.
 */
public class MemberInfoRequest extends RegisteredRequest {
    @SerializedName("UserIDs")
    private String[] userIds;

    public MemberInfoRequest(String userName, String[] userIds) {
        super(userName);
        this.userIds = userIds;
    }
}
