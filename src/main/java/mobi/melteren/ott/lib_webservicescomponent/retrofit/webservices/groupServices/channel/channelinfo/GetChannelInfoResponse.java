package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelInfo;

/**
 * Information of one channel.
 */
public class GetChannelInfoResponse extends BaseResponse {
    @SerializedName("ChannelInfo")
    private ChannelInfo channelInfo;

    public GetChannelInfoResponse(int resultCode, String resultMessage, ChannelInfo channelInfo) {
        super(resultCode, resultMessage);
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
