package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * A registered request about one channel, named by its id.
 */
public class ChannelRequest extends RegisteredRequest {
    @SerializedName("ChannelID")
    protected String channelId;

    public ChannelRequest(String userName, String channelId) {
        super(userName);
        this.channelId = channelId;
    }
}
