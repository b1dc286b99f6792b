/*
 * Gson target for one message reference in a conversation search reply. The JSON key id maps to
 * messageId, which has no setter or constructor.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MessageId {
    @SerializedName(value = "id")
    @Expose
    private String messageId;

    public final String getMessageId() {
        return messageId;
    }
}
