/*
 * Carries the parameters for fetching a window of channel messages. Gson writes the retrieve mode,
 * message id, timestamp, factor and channel id under the keys RetrieveMode, MessageId, Timestamp,
 * Factor and ChannelId. The token is held by the RegisteredRequest base.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;

public class GetChannelWindowArchiveRequest extends RegisteredRequest {
    @SerializedName(value = "RetrieveMode")
    private ArchiveRetrieveMode RetrieveMode;
    @SerializedName(value = "MessageId")
    private String messageId;
    /**
     * Timestamp is a boxed Long, so it may be null. Gson's default settings leave null fields out
     * of the JSON it writes.
     */
    @SerializedName(value = "Timestamp")
    private Long timeStamp;
    /**
     * GetChannelWindowArchiveSender always passes 1 here, so setFactor is the only way to send
     * another value.
     */
    @SerializedName(value = "Factor")
    private double factor;
    @SerializedName(value = "ChannelId")
    private String channelID;

    /**
     * The parameter order differs from the field order: channelID is the second argument but is
     * assigned last. Callers must follow this signature, not the field layout.
     */
    public GetChannelWindowArchiveRequest(String token, String channelID, ArchiveRetrieveMode retrieveMode, String messageId, Long timeStamp, double factor) {
        super(token);
        this.RetrieveMode = retrieveMode;
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.factor = factor;
        this.channelID = channelID;
    }

    public ArchiveRetrieveMode getRetrieveMode() {
        return RetrieveMode;
    }

    public void setRetrieveMode(ArchiveRetrieveMode retrieveMode) {
        RetrieveMode = retrieveMode;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }
}
