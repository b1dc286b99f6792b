package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One programme of a channel's EPG. Times are epoch milliseconds and the duration is in minutes,
 * both as text.
 */
public class EpgEntry implements Serializable {
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "channelId")
    public String channelId;

    @SerializedName(value = "programId")
    public String programId;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "startTime")
    public String startTime;

    @SerializedName(value = "startDateTime")
    public String startDateTime;

    @SerializedName(value = "duration")
    public String duration;

    @SerializedName(value = "idChannel")
    public String idChannel;

    @SerializedName(value = "idProgram")
    public String idProgram;

    @SerializedName(value = "start")
    public String start;
}
