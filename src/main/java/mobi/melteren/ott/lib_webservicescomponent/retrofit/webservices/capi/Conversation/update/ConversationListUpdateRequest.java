/*
 * Builds the body for a conversation list update. It holds the authorization token for
 * RegisteredRequest, a starting timestamp sent as "FromTimestamp" and a list of ConversaionList
 * entries sent as "Conversations". Getters and setters let the body be changed after construction.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversaionList;

public class ConversationListUpdateRequest extends RegisteredRequest {

    ///////////////////////////////////////////////////////////////////////////
    // Field
    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("FromTimestamp")
    private Long fromTimeStamp;
    @SerializedName("Conversations")
    private List<ConversaionList> conversaions;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public ConversationListUpdateRequest(String authorizationToken, Long fromTimeStamp, List<ConversaionList> conversaions) {
        super(authorizationToken);
        // Stored as a boxed Long, so a caller may pass null as well as a number.
        this.fromTimeStamp = fromTimeStamp;
        // The caller's list is kept by reference, not copied, so later changes to that list appear
        // in this request.
        this.conversaions = conversaions;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter & Setter
    ///////////////////////////////////////////////////////////////////////////

    public Long getFromTimeStamp() {
        return fromTimeStamp;
    }

    public void setFromTimeStamp(Long fromTimeStamp) {
        this.fromTimeStamp = fromTimeStamp;
    }

    public List<ConversaionList> getConversaions() {
        return conversaions;
    }

    public void setConversaions(List<ConversaionList> conversaions) {
        this.conversaions = conversaions;
    }
}
