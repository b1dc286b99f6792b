/*
 * Request body for looking up visit data for a batch of messages. The message IDs are serialized
 * under the JSON key "MessageIDs", alongside whatever fields the RegisteredRequest base
 * contributes for the given request ID.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetMessageVisitRequest extends RegisteredRequest {

    @Expose
    @SerializedName(value = "MessageIDs")
    private String[] messageIDs;

    /**
     * The array is stored by reference, so later changes to the caller's array show up in the
     * serialized request.
     */
    public GetMessageVisitRequest(final String requestId, final String[] messageIDs) {
        super(requestId);
        this.messageIDs = messageIDs;
    }

    public String[] getMessageIDs() {
        return messageIDs;
    }
    public void setMessageIDs(String[] messageIDs) {
        this.messageIDs = messageIDs;
    }
}
