/*
 * Response holding the group's members, each read from the Members array as a GroupMemberInfo,
 * next to the status from BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class GetProfileMembersInfoInPrivateChatResponse extends BaseResponse {
    /**
     * There is no setter, so after parsing the array is replaced only through the constructor; it
     * is null if Members is absent.
     */
    @SerializedName("Members")
    private GroupMemberInfo[] members;

    public GetProfileMembersInfoInPrivateChatResponse(int status, String errorMessage, GroupMemberInfo[] members) {
        super(status, errorMessage);
        this.members = members;
    }

    public GroupMemberInfo[] getMembers() {
        return members;
    }
}
