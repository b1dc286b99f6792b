/*
 * Request body for adding members to a private group: the base GroupRequest receives the user
 * token and group name, and this class adds the member list.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class AddMemberToPrivateGroupRequest extends GroupRequest {
    /**
     * Gson writes this list under the JSON key "Members"; the caller's list is stored by
     * reference, so changes made to it before sending show up in the body.
     */
    @SerializedName(value = "Members")
    List<AddMemberModel> members;

    public AddMemberToPrivateGroupRequest(String userToken, String privateGroupName, List<AddMemberModel> members) {
        super(userToken, privateGroupName);
        this.members = members;
    }

    public List<AddMemberModel> getMembers() {
        return members;
    }

    public void setMembers(List<AddMemberModel> members) {
        this.members = members;
    }

}
