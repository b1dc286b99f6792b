package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

/**
 * One member of a channel and their role.
 */
public class ChannelMember {
    @SerializedName("MemberUsername")
    private String memberUserName;

    @SerializedName("Role")
    private Role role;

    public String getMemberUserName() {
        return memberUserName;
    }

    public Role getRole() {
        return role;
    }
}
