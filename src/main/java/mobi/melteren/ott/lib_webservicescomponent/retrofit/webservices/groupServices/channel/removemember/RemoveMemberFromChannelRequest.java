/*
 * Holds the body of a request that removes a member from a channel: the token and channel ID go to
 * ChannelRequest, and the member's username is sent under the JSON key MemberUsername.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelRequest;

public class RemoveMemberFromChannelRequest extends ChannelRequest {
    /**
     * The JSON key stays MemberUsername whatever the Java field is called.
     */
    @Expose
    @SerializedName("MemberUsername")
    private String memberUserName;

    public RemoveMemberFromChannelRequest(String token, String channelId, String memberUserName) {
        super(token, channelId);
        this.memberUserName = memberUserName;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }
}
