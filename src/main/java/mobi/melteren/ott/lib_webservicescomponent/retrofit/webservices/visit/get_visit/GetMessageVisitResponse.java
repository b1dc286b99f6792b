/*
 * Response to the message-visit request, deserialized by Gson from two JSON objects keyed by
 * message ID: visit counts and per-message data. The getters turn these maps into arrays or a new
 * map on each call, so repeated calls rebuild the result. Both maps must be non-null before any
 * getter is used.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base.GetVisitMessagesData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base.MessagesVisitsCount;

public class GetMessageVisitResponse extends BaseResponse {

    @Expose
    @SerializedName(value = "MessagesVisitCount")
    private HashMap<String,Long> messageVisitCount;
    @Expose
    @SerializedName(value = "MessagesData")
    private HashMap<String,GetVisitMessagesData> messageData;

    public GetMessageVisitResponse(int code, String message, HashMap<String,Long> mMessageVisitCount, HashMap<String,GetVisitMessagesData> messageData) {
        super(code, message);
        this.messageVisitCount=mMessageVisitCount;
        this.messageData=messageData;
    }

    /**
     * Each map entry becomes one pair in HashMap iteration order. For example, {"a":3,"b":5} gives
     * two entries, ("a",3) and ("b",5), in no guaranteed order. A null count would fail when
     * unboxed to long.
     */
    public MessagesVisitsCount[] getMessageVisitCount() {
        MessagesVisitsCount[] messagesVisitsCount=new MessagesVisitsCount[messageVisitCount.size()];
        int i=0;
        for(String messageID:messageVisitCount.keySet())
        {
            MessagesVisitsCount singleMessageVisitsCount=new MessagesVisitsCount(messageID,messageVisitCount.get(messageID));
            messagesVisitsCount[i]=singleMessageVisitsCount;
            i++;
        }
        return messagesVisitsCount;
    }

    /**
     * The returned elements are the same objects held in the map. Each is given its map key as its
     * message ID, so the stored data is changed as a side effect.
     */
    public GetVisitMessagesData[] getMessageData() {
        GetVisitMessagesData[] messagesDataArray=new GetVisitMessagesData[messageData.size()];
        int i=0;
        for(String messageID:messageData.keySet())
        {
            messagesDataArray[i]=messageData.get(messageID);
            messagesDataArray[i].setmMessageId(messageID);
            i++;
        }
        return messagesDataArray;
    }

    /**
     * Projects the per-message data down to message ID → like count in a fresh map. The stored
     * data is not modified.
     */
    public HashMap<String, Integer> getMessageLikes() {
        HashMap<String, Integer> likesMap=new HashMap<>();
        for(String messageID:messageData.keySet())
            likesMap.put(messageID,messageData.get(messageID).getmLikeCount());
        return likesMap;
    }
}
