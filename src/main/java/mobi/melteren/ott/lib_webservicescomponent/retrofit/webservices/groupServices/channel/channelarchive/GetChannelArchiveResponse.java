/*
 * Holds the reply to a channel archive fetch: a message count plus the messages. BaseResponse
 * keeps the response code and description.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Messages stay as raw Gson elements of type JsonObject, left for the caller to parse.
 */
public class GetChannelArchiveResponse extends BaseResponse {
    /**
     * The count is kept as sent and is not checked against the length of messages.
     */
    @SerializedName(value = "MessagesCount")
    private int messageCount;
    @SerializedName(value = "Messages")
    private JsonObject[] messages;

    public GetChannelArchiveResponse(int responseCode, String description, int messageCount, JsonObject[] messages) {
        super(responseCode, description);
        this.messageCount = messageCount;
        this.messages = messages;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * Returns the array itself, so a caller that edits it also changes this response.
     */
    public JsonObject[] getMessages() {
        return messages;
    }
}
