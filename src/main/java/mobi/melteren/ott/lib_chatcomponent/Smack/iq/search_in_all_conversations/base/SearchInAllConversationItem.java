/*
 * One message hit from an all-conversation search, as Gson reads it from the JSON messages array.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2;

public class SearchInAllConversationItem {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("sentTime")
    private String sendTime;
    @Expose
    @SerializedName("type")
    private ConversationType2 type;
    @Expose
    @SerializedName("convId")
    private String convId;

    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("body")
    private String body;

    public String getId() {
        return id;
    }

    public String getSendTime() {
        return sendTime;
    }

    public ConversationType2 getType() {
        return type;
    }

    public String getConvId() {
        return convId;
    }

    public String getFrom() {
        return from;
    }

    public String getBody() {
        return body;
    }
}
