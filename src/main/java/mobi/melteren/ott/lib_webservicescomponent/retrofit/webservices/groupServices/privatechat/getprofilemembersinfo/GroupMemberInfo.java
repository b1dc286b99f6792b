/*
 * One member entry in the Members array: public fields that Gson fills by key, holding username,
 * role, the AddedByMe flag, last activity and a nested profile.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

public final class GroupMemberInfo {
    @SerializedName("Username")
    public String username;

    @SerializedName("Role")
    public Role role;

    /**
     * Kept as an int, not a boolean, matching what the server sends under AddedByMe.
     */
    @SerializedName("AddedByMe")
    public int addedByMe;

    /**
     * A long, unlike addedByMe, so values beyond int range fit without overflow.
     */
    @SerializedName("LastActivity")
    public long lastActivity;

    @SerializedName("Profile")
    public ResponseMember profile;
}
