/*
 * Holds the server's answer to a conversation list update. The code and reason go to BaseResponse,
 * alongside a request time string and the ConversationResponse entries. It mirrors
 * ConversationListResponse but declares the list as List rather than ArrayList.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationResponse;

public class ConversationListUpdateResponse extends BaseResponse {

    ///////////////////////////////////////////////////////////////////////////
    // Field
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("RequestTime")
    private String requestTime;
    @SerializedName("Conversations")
    private List<ConversationResponse> conversationList;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public ConversationListUpdateResponse(int code, String reason, String serverTimeStamp, List<ConversationResponse> conversationList) {
        super(code, reason);
        // The parameter serverTimeStamp lands in requestTime, which comes from the "RequestTime"
        // key and is read back by getRequestTime.
        this.requestTime = serverTimeStamp;
        this.conversationList = conversationList;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter & Setter
    ///////////////////////////////////////////////////////////////////////////

    public String getRequestTime() {
        return requestTime;
    }


    public List<ConversationResponse> getConversationList() {
        return conversationList;
    }

    public void setConversationList(List<ConversationResponse> conversationList) {
        // Replaces the stored list reference; no copy is made, and a null list is accepted.
        this.conversationList = conversationList;
    }
}
