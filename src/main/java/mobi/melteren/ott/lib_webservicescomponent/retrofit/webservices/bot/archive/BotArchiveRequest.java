/*
 * Builds the JSON body for a bot archive fetch. It holds an authorization token, which goes to
 * RegisteredRequest, plus a user ID, a count and a message ID. Each field is sent under the key
 * named in its @SerializedName annotation, and BotArchiveWebservice creates one instance per
 * webservice object.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class BotArchiveRequest extends RegisteredRequest {

    ///////////////////////////////////////////////////////////////////////////
    // Parameters
    ///////////////////////////////////////////////////////////////////////////

    @Expose
    @SerializedName(value = "UserId")
    private String userID;
    /**
     * Count travels as a String, so BotArchiveWebservice turns its int argument into text; for
     * example 20 is sent as "20".
     */
    @Expose
    @SerializedName(value = "Count")
    private String count;
    /**
     * Sent under the key "MessageId"; the Java name uses a capital "ID" while the wire key does
     * not.
     */
    @Expose
    @SerializedName(value = "MessageId")
    private String messageID;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public BotArchiveRequest(String authorizationToken, String userId, String count, String messageId) {
        // The token goes to the superclass first, because Java requires the super call before any
        // field assignment.
        super(authorizationToken);
        this.userID = userId;
        this.count = count;
        this.messageID = messageId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter & Setter
    ///////////////////////////////////////////////////////////////////////////

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }
}
