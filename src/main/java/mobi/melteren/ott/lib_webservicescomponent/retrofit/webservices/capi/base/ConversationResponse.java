package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

import com.google.gson.annotations.SerializedName;

/**
 * One conversation of the user as the server lists it.
 */
public class ConversationResponse {
    @SerializedName("ConversationID")
    private String conversationId;
    @SerializedName("ConversationType")
    private ConversationType conversationType;
    @SerializedName("LastUpdate")
    private Long lastUpdate;

    public String getConversationId() {
        return conversationId;
    }
}
