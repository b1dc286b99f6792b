/*
 * Request body for removing a member. The request id and group id are kept by GroupRequest, and
 * Gson writes this class's member name under the JSON key MemberUsername.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class RemoveMemberFromGroupRequest extends GroupRequest {
    /**
     * The JSON key is spelled Username while the field uses UserName, so renaming the field keeps
     * the wire format but editing this value changes it.
     */
    @SerializedName(value = "MemberUsername")
    private String memberUserName;

    public RemoveMemberFromGroupRequest(String requestId, String groupId, String memberUserName) {
        super(requestId, groupId);
        this.memberUserName = memberUserName;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }
}
