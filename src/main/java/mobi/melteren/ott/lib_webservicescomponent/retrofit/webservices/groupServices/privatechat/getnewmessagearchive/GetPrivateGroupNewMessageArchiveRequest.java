/*
 * Request body for a group message archive. Besides the username from RegisteredRequest, it sends
 * an array of group JIDs and a millisecond timestamp as a string, so one call can cover several
 * groups.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getnewmessagearchive;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetPrivateGroupNewMessageArchiveRequest extends RegisteredRequest {
    /**
     * Serialized as a JSON array under the singular key GroupJID, so renaming the key changes the
     * wire format for every group in the array.
     */
    @SerializedName("GroupJID")
    private String[] groupJIDs;

    /**
     * Serialized as a String under MessageTimestampMilliSecond; the value is sent exactly as the
     * caller formatted it.
     */
    @SerializedName("MessageTimestampMilliSecond")
    private String messageTimestampMiliSecond;

    public GetPrivateGroupNewMessageArchiveRequest(String username, String[] groupJIDs, String messageTimestampMiliSecond) {
        super(username);
        this.groupJIDs = groupJIDs;
        this.messageTimestampMiliSecond = messageTimestampMiliSecond;
    }

    public String[] getGroupJIDs() {
        return groupJIDs;
    }

    public void setGroupJIDs(String[] groupJIDs) {
        this.groupJIDs = groupJIDs;
    }

    public String getMessageTimestampMiliSecond() {
        return messageTimestampMiliSecond;
    }

    public void setMessageTimestampMiliSecond(String messageTimestampMiliSecond) {
        this.messageTimestampMiliSecond = messageTimestampMiliSecond;
    }
}
