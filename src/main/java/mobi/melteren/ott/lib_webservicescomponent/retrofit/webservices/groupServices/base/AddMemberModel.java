package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import com.google.gson.annotations.SerializedName;


/**
 * A member to add to a private group and the role given to them.
 */
public class AddMemberModel {
    @SerializedName("MemberUsername")
    private String memberUserName;

    @SerializedName("Role")
    private Role role;

    public AddMemberModel(String memberUserName, Role role) {
        this.memberUserName = memberUserName;
        this.role = role;
    }
}
