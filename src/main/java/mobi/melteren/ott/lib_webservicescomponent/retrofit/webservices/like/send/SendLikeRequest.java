/*
 * Request body for sending likes. It adds to the RegisteredRequest token a map of string keys to
 * string values, which Gson serializes as a JSON object under MessageLikes because the field is
 * @Expose.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class SendLikeRequest extends RegisteredRequest {
    @Expose
    @SerializedName(value = "MessageLikes")
    private Map<String, String> messageLikes;

    public SendLikeRequest(String token, Map<String, String> messageLikes) {
        super(token);
        this.messageLikes = messageLikes;
    }

    public Map<String, String> getMessageLikes() {
        return messageLikes;
    }

    public void setMessageLikes(Map<String, String> messageLikes) {
        this.messageLikes = messageLikes;
    }
}
