package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Asks the messages of a channel from an offset, before a message.
 */
public class GetChannelArchiveRequest extends RegisteredRequest {
    @SerializedName("ChannelID")
    private String channelID;

    @SerializedName("Offset")
    private int offset;

    @SerializedName("MessageCount")
    private int messageCount;

    @SerializedName("MessageID")
    private String messageID;

    public GetChannelArchiveRequest(String userName, String channelID, int offset, int messageCount, String messageID) {
        super(userName);
        this.channelID = channelID;
        this.offset = offset;
        this.messageCount = messageCount;
        this.messageID = messageID;
    }
}
