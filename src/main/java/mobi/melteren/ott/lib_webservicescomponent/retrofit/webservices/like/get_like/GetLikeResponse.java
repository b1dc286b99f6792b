/*
 * Response for the like-count query. Gson fills a map from message id to count, kept as strings,
 * from the MessagesLikeCount key, and getMessagesLikeCount converts it into typed objects.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.get_like;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.base.MessagesLikeCount;

public class GetLikeResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "MessagesLikeCount")
    private HashMap<String, String> messagesLikeCount;

    public GetLikeResponse(int code, String message, HashMap<String, String> messagesLikeCount) {
        super(code, message);
        this.messagesLikeCount = messagesLikeCount;
    }

    /**
     * Builds a new array on each call, with one entry per key in HashMap iteration order; e.g.
     * {"a":"4"} gives MessagesLikeCount("a", 4). A value that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    public MessagesLikeCount[] getMessagesLikeCount() {
        MessagesLikeCount[] messagesLikeCounts = new MessagesLikeCount[this.messagesLikeCount.size()];
        int counter = 0;
        for (String key : messagesLikeCount.keySet()) {
            messagesLikeCounts[counter] = new MessagesLikeCount(key, Integer.parseInt(messagesLikeCount.get(key)));
            counter++;
        }
        return messagesLikeCounts;

    }
}
