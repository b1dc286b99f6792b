package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

import com.google.gson.annotations.SerializedName;

/**
 * One conversation the client holds and when it last changed, sent so the server answers only
 * what changed since.
 */
public class ConversaionList {
    @SerializedName("ConversationID")
    private String conversationId;
    @SerializedName("ConversationType")
    private ConversationType conversationType;
    @SerializedName("LastUpdate")
    private Long lastUpdate;

    public ConversaionList(String conversationId, ConversationType conversationType, Long lastUpdate) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.lastUpdate = lastUpdate;
    }
}
