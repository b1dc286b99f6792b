/*
 * Holds the server's full conversation list. The code and reason go to BaseResponse, alongside a
 * request time string and the list of ConversationResponse entries. Unlike the bot models, neither
 * field carries @Expose; each has only @SerializedName, for the keys "RequestTime" and
 * "Conversations".
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversationResponse;

public class ConversationListResponse extends BaseResponse {

    ///////////////////////////////////////////////////////////////////////////
    // Field
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("RequestTime")
    private String requestTime;
    @SerializedName("Conversations")
    private ArrayList<ConversationResponse> conversationList;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public ConversationListResponse(int code, String reason, String serverTimeStamp, ArrayList<ConversationResponse> conversationList) {
        // The constructor parameter serverTimeStamp is stored in requestTime, and toString labels
        // it serverTimeStamp too, so both names refer to the "RequestTime" value.
        super(code, reason);
        this.requestTime = serverTimeStamp;
        this.conversationList = conversationList;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter & Setter
    ///////////////////////////////////////////////////////////////////////////

    public ArrayList<ConversationResponse> getConversationList() {
        return conversationList;
    }

    /**
     * Although it is named setConversations, this setter writes conversationList and replaces the
     * stored list reference.
     */
    public void setConversations(ArrayList<ConversationResponse> conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public String toString() {
        // A null list or time prints as "null" through string concatenation rather than throwing.
        return "ConversationListResponse{" +
                "serverTimeStamp=" + requestTime +
                ", conversationList=" + conversationList +
                '}';
    }

    public String getRequestTime() {
        return requestTime;
    }
}
