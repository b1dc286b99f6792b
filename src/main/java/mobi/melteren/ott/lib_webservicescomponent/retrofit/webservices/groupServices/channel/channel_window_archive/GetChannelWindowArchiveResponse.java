/*
 * Holds the reply for a window of channel messages. It carries the channel id, two int flags
 * telling whether more messages exist before and after the window, a message count and a list of
 * ChatResult. Gson fills all of these from the named keys, and BaseResponse keeps the code and
 * description.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

public class GetChannelWindowArchiveResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "ChannelId")
    private String channelID;
    /**
     * Stored as the raw int from the reply. isBeforeMoreMessagesExits turns it into a boolean.
     */
    @Expose
    @SerializedName(value = "BeforeMoreMessagesExists")
    private int beforeMoreMessagesExits;
    @Expose
    @SerializedName(value = "AfterMoreMessagesExists")
    private int afterMoreMessagesExists;
    /**
     * The count is kept as sent and is not checked against the size of messages.
     */
    @Expose
    @SerializedName(value = "MessagesCount")
    private int messagesCount;
    @Expose
    @SerializedName(value = "Messages")
    private List<ChatResult> messages;

    public GetChannelWindowArchiveResponse(int responseCode, String description, String channelID, int beforeMoreMessagesExits, int afterMoreMessagesExists, int messagesCount, List<ChatResult> messages) {
        super(responseCode, description);
        this.channelID = channelID;
        this.beforeMoreMessagesExits = beforeMoreMessagesExits;
        this.afterMoreMessagesExists = afterMoreMessagesExists;
        this.messagesCount = messagesCount;
        this.messages = messages;
    }

    public String getChannelID() {
        return channelID;
    }

    /**
     * Only the exact value 1 gives true. Values such as 0, 2 or -1 all give false.
     */
    public boolean isBeforeMoreMessagesExits() {
        return beforeMoreMessagesExits == 1;
    }

    /**
     * Follows the same rule as the flag for earlier messages: only 1 means true.
     */
    public boolean isAfterMoreMessagesExists() {
        return afterMoreMessagesExists == 1;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    /**
     * Returns the list held by this object without copying it.
     */
    public List<ChatResult> getMessages() {
        return messages;
    }
}
