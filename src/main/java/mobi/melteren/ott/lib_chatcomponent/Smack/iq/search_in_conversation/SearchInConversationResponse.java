/*
 * Gson target for a conversation search reply. found_msg maps to an int count and messages maps to
 * a list of MessageId objects.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIqResponse;

public class SearchInConversationResponse extends BaseIqResponse {
    /**
     * Nothing here ties this count to the size of messageIdList, so the two may differ.
     */
    @SerializedName(value = "found_msg")
    @Expose
    private int foundMessage;

    @SerializedName(value = "messages")
    @Expose
    private List<MessageId> messageIdList;

    public SearchInConversationResponse(int foundMessage, List<MessageId> messageIdList) {
        this.foundMessage = foundMessage;
        this.messageIdList = messageIdList;
    }

    public int getFoundMessage() {
        return foundMessage;
    }

    public List<MessageId> getMessageIdList() {
        return messageIdList;
    }
}
