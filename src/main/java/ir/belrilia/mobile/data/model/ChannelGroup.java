/*
 * Describes one channel group read by Gson: a local id, a unique id, a name, an icon, a video file
 * and its streams as Channel entries. The JSON keys "vfile" and "streams" fill videoFile and
 * channels, so those two field names differ from their keys.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class ChannelGroup implements Serializable {
    /**
     * Unique local identifier
     */
    @SerializedName(value = "id")
    public String id;
    /**
     * Unique id
     */
    @SerializedName(value = "uid")
    public String uid;
    /**
     * Name
     */
    @SerializedName(value = "name")
    public String name;
    /**
     * Icon
     */
    @SerializedName(value = "icon")
    public String icon;
    /**
     * Video file
     */
    @SerializedName(value = "vfile")
    public String videoFile;
    /**
     * Streams
     */
    @SerializedName(value = "streams")
    public ArrayList<Channel> channels;
}
