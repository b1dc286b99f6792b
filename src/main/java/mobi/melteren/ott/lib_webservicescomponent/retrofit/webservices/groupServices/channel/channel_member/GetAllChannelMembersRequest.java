/*
 * Carries the parameters for a paged listing of channel members. Gson writes the offset, count and
 * member-type code under the keys Offset, Count and ChannelMemberType, next to the token and
 * channel id held by the ChannelRequest base.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelRequest;

public class GetAllChannelMembersRequest extends ChannelRequest {
    @Expose
    @SerializedName(value = "Offset")
    private int offset;
    @Expose
    @SerializedName(value = "Count")
    private int count;
    @Expose
    @SerializedName(value = "ChannelMemberType")
    private int channelMemberType;

    /**
     * Offset and count are stored exactly as given, with no range check, so zero or negative
     * values go to the server unchanged.
     */
    public GetAllChannelMembersRequest(String token, String channelUID, int offset, int count, int channelMemberType) {
        super(token, channelUID);
        this.offset = offset;
        this.count = count;
        this.channelMemberType = channelMemberType;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getChannelMemberType() {
        return channelMemberType;
    }

    public void setChannelMemberType(int channelMemberType) {
        this.channelMemberType = channelMemberType;
    }
}
