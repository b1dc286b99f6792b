/*
 * Holds the server's answer to a bot archive fetch. It keeps the code and reason in BaseResponse,
 * plus a flag telling whether further messages exist, a message count and the list of ChatResult
 * messages. The flag arrives as a number and is read only through isMoreMessagesExists, never
 * returned raw.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

public class BotArchiveResponse extends BaseResponse {


    ///////////////////////////////////////////////////////////////////////////
    // Parameters
    ///////////////////////////////////////////////////////////////////////////

    @Expose
    @SerializedName(value = "MoreMessagesExists")
    private int moreMessagesExists;
    /**
     * Stored as the server sends it, not derived from the size of messages, so the two can differ.
     * It is read through getMessageCount, whose name drops the plural "s".
     */
    @Expose
    @SerializedName(value = "MessagesCount")
    private int messagesCount;
    @Expose
    @SerializedName(value = "Messages")
    private List<ChatResult> messages;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////


    public BotArchiveResponse(int code, String reason, int moreMessagesExists, int messagesCount, List<ChatResult> messages) {
        super(code, reason);
        this.moreMessagesExists = moreMessagesExists;
        this.messagesCount = messagesCount;
        this.messages = messages;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter
    ///////////////////////////////////////////////////////////////////////////


    public boolean isMoreMessagesExists() {
        // Only the exact value 1 yields true; 0, 2 or any other number yields false.
        return moreMessagesExists==1;
    }

    public int getMessageCount() {
        return messagesCount;
    }

    public List<ChatResult> getMessages() {
        // Returns the stored list itself, not a copy, so changes made by the caller reach this
        // response.
        return messages;
    }
}
