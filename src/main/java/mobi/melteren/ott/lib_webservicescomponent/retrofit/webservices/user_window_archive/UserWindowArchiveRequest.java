package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;

/**
 * Asks a window of the messages of a chat with a user, around a message or time.
 */
public class UserWindowArchiveRequest extends RegisteredRequest {
    @SerializedName("ChatID")
    private String panda;

    @SerializedName("Count")
    private int count;

    @SerializedName("MessageID")
    private String messageId;

    @SerializedName("Timestamp")
    private long timestamp;

    @SerializedName("RetrieveMode")
    private ArchiveRetrieveMode retrieveMode;

    public UserWindowArchiveRequest(String userName, String panda, int count, String messageId, long timestamp, ArchiveRetrieveMode retrieveMode) {
        super(userName);
        this.panda = panda;
        this.count = count;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.retrieveMode = retrieveMode;
    }
}
