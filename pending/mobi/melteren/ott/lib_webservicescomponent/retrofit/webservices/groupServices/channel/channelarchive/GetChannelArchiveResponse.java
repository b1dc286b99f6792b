package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive;

import com.google.gson.m;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Messages stay as raw Gson elements of type m, left for the caller to parse.
 */
public class GetChannelArchiveResponse extends BaseResponse {
    @SerializedName(value = "MessagesCount")
    private int messageCount;
    @SerializedName(value = "Messages")
    private m[] messages;

    public GetChannelArchiveResponse(int responseCode, String description, int messageCount, m[] messages) {
        super(responseCode, description);
        this.messageCount = messageCount;
        this.messages = messages;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public m[] getMessages() {
        return messages;
    }
}
