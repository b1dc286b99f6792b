/*
 * Holds the server's reply to the member listing. BaseResponse keeps the response code and
 * description, and Gson fills the member array from the Members key.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base.ChannelMember;

public class GetAllChannelMembersResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "Members")
    private ChannelMember[] mMembers;

    public GetAllChannelMembersResponse(int responseCode, String description, ChannelMember[] members) {
        super(responseCode, description);
        mMembers = members;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that edits it also changes
     * this response.
     */
    public ChannelMember[] getMembers() {
        return mMembers;
    }

    public void setMembers(ChannelMember[] members) {
        mMembers = members;
    }
}
