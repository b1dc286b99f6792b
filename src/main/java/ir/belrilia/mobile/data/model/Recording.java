package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A recording request; the start time is kept as the raw string from the JSON.
 */
public final class Recording implements Serializable {
    /**
     * Unique local id of recording request
     */
    @SerializedName(value = "idRecording")
    public String idRecording;

    /**
     * Id of the channel
     */
    @SerializedName(value = "idChannel")
    public String idChannel;

    /**
     * start time of program
     */
    @SerializedName(value = "start")
    public String start;

    /**
     * title of program
     */
    @SerializedName(value = "title")
    public String title;
}
