/*
 * Model Gson fills from the decoded JSON of an all-conversation search: a found count and a list
 * of message items.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIqResponse;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations.base.SearchInAllConversationItem;

public class SearchInAllConversationResponse extends BaseIqResponse {

    @Expose
    @SerializedName("found_msg")
    private int foundMessages;
    @Expose
    @SerializedName("messages")
    private List<SearchInAllConversationItem> messsages;

    /**
     * Not used by Gson, which sets the fields directly; a missing found_msg or messages key leaves
     * 0 or null.
     */
    public SearchInAllConversationResponse(int foundMessages, List<SearchInAllConversationItem> messsages) {
        this.foundMessages = foundMessages;
        this.messsages = messsages;
    }

    public List<SearchInAllConversationItem> getMesssages() {
        return messsages;
    }

    public int getFoundMessages() {
        return foundMessages;
    }
}
