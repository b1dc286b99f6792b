/*
 * Request body for changing one member's role in a private group. The base GroupRequest gets the
 * token and group name, and this class adds the member's username and new role.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

public class ChangeMemberRolePrivateGroupRequest extends GroupRequest {


    /**
     * These fields have no getters or setters, so only the constructor sets them, and Gson reads
     * them by reflection under "MemberUsername" and "MemberNewRole".
     */
    @SerializedName(value = "MemberUsername")
    private String memberUserName;
    @SerializedName(value = "MemberNewRole")
    private Role memberNewRole;

    public ChangeMemberRolePrivateGroupRequest(String userToken, String groupName, String memberUserName, Role memberNewRole) {
        super(userToken, groupName);
        this.memberUserName = memberUserName;
        this.memberNewRole = memberNewRole;
    }
}
