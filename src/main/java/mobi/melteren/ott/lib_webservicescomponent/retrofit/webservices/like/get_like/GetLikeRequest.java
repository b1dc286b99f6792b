/*
 * Request body for fetching like counts. It carries the session token through RegisteredRequest
 * and an array of message ids, which Gson writes under the JSON key MessageIDs because the field
 * is marked @Expose.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.get_like;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetLikeRequest extends RegisteredRequest {
    @Expose
    @SerializedName(value = "MessageIDs")
    private String[] messageIDs;


    public GetLikeRequest(String token, String[] messageIDs) {
        super(token);
        this.messageIDs = messageIDs;
    }

    public String[] getMessageIDs() {
        return messageIDs;
    }

    public void setMessageIDs(String[] messageIDs) {
        this.messageIDs = messageIDs;
    }
}
