/*
 * Response listing what the user has joined. Gson fills two separate arrays from the PrivateGroups
 * and Channels keys, so private groups and channels arrive as distinct types next to the
 * BaseResponse status.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;

public class GetMemberJoinGroupListResponse extends BaseResponse {
    /**
     * Null, not empty, when the reply has no PrivateGroups key; callers should guard before
     * looping over it.
     */
    @SerializedName("PrivateGroups")
    private PrivateGroupInfo[] privateGroups;

    /**
     * Filled apart from privateGroups, so a reply may have one array and lack the other.
     */
    @SerializedName("Channels")
    private ChannelInfo[] channels;

    /**
     * Stores the arrays as given, without copying, so later changes through either reference show
     * up in both places.
     */
    public GetMemberJoinGroupListResponse(int status, String errorMessage, PrivateGroupInfo[] privateGroups, ChannelInfo[] channels) {
        super(status, errorMessage);
        this.privateGroups = privateGroups;
        this.channels = channels;
    }

    public PrivateGroupInfo[] getPrivateGroups() {
        return privateGroups;
    }

    public void setPrivateGroups(PrivateGroupInfo[] privateGroups) {
        this.privateGroups = privateGroups;
    }

    public ChannelInfo[] getChannels() {
        return channels;
    }

    public void setChannels(ChannelInfo[] channels) {
        this.channels = channels;
    }
}
