package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * One archived message: its id, sender, body, the message's component fields, and its server
 * states.
 */
public class ChatResult {
    @SerializedName("MessageID")
    private String messageId;
    @SerializedName("SenderID")
    private String senderId;
    @SerializedName("MessageBody")
    private String messageBody;
    @SerializedName("ComponentMessage")
    private HashMap<String, String> componentMessage;
    @SerializedName("MessageStatus")
    private ChatMessageStatus chatMessageStatus;
    @SerializedName("ReceiveStatus")
    private ChatMessageReceiveStatus chatMessageReceivedStatus;

    public String getMessageId() {
        return messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public HashMap<String, String> getComponentMessage() {
        return componentMessage;
    }

    public ChatMessageStatus getChatMessageStatus() {
        return chatMessageStatus;
    }

    public ChatMessageReceiveStatus getChatMessageReceivedStatus() {
        return chatMessageReceivedStatus;
    }
}
