/*
 * Holds the body for posting a new message to a channel: the token and channel ID go to
 * ChannelRequest, and Gson writes the message ID, body and parameter map under MessageID,
 * MessageBody and MessageParams.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelRequest;

public class SendNewMessageToChannelRequest extends ChannelRequest {
    @Expose
    @SerializedName("MessageID")
    private String messageID;

    @Expose
    @SerializedName("MessageBody")
    private String messageBody;

    /**
     * Declared as a raw HashMap, so the compiler checks no key or value types; Gson writes it as a
     * JSON object under MessageParams.
     */
    @Expose
    @SerializedName("MessageParams")
    private HashMap messageParams;

    /**
     * The map is stored by reference, so any changes the caller makes to it before sending show up
     * in the serialized body.
     */
    public SendNewMessageToChannelRequest(String token, String channelId, String messageID, String messageBody,
                                          HashMap messageParams) {
        super(token, channelId);
        this.messageID = messageID;
        this.messageBody = messageBody;
        this.messageParams = messageParams;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public HashMap getMessageParams() {
        return messageParams;
    }

    public void setMessageParams(HashMap messageParams) {
        this.messageParams = messageParams;
    }
}
