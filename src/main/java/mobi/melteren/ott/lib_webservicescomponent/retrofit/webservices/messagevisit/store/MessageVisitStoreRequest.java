/*
 * Request body that sends the ids of visited messages under the JSON key VisitedMessageIds,
 * alongside the token handled by RegisteredRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class MessageVisitStoreRequest extends RegisteredRequest {
    public MessageVisitStoreRequest(String token, String[] visitMessageId) {
        super(token);
        this.visitMessageId = visitMessageId;
    }

    /**
     * The array reference is kept as given, so changes the caller makes later show up in the
     * serialised body.
     */
    @SerializedName(value = "VisitedMessageIds")
    private String[] visitMessageId;

    public String[] getVisitMessageId() {
        return visitMessageId;
    }

    public void setVisitMessageId(String[] visitMessageId) {
        this.visitMessageId = visitMessageId;
    }
}
