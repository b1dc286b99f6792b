/*
 * Response to the archive call. It holds an int from MessagesBase64Encoded, a count from
 * MessagesCount and the message strings from Messages, next to the BaseResponse status; nothing
 * here decodes or checks the messages.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getnewmessagearchive;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class GetPrivateGroupNewMessageArchiveResponse extends BaseResponse {
    /**
     * Held as the raw int the server sends; nothing here decodes the strings in messages, so any
     * decoding is up to the caller.
     */
    @SerializedName("MessagesBase64Encoded")
    private int messageBase64Encoded;

    /**
     * Read from its own key, apart from messages, so it need not equal messages.length; nothing
     * here checks that they match.
     */
    @SerializedName("MessagesCount")
    private int messagesCount;

    /**
     * Null when the reply has no Messages key; messagesCount still keeps whatever the server sent.
     */
    @SerializedName("Messages")
    private String[] messages;

    public GetPrivateGroupNewMessageArchiveResponse(int status, String errorMessage, int messageBase64Encoded, int messagesCount, String[] messages) {
        super(status, errorMessage);
        this.messageBase64Encoded = messageBase64Encoded;
        this.messagesCount = messagesCount;
        this.messages = messages;
    }

    public int getMessageBase64Encoded() {
        return messageBase64Encoded;
    }

    public void setMessageBase64Encoded(int messageBase64Encoded) {
        this.messageBase64Encoded = messageBase64Encoded;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }
}
