package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Channel category tree node; unlike Category, it uses the keys "name" and "leaf" and refers to
 * channels by id.
 */
public final class ChannelCategory implements Serializable {
    /**
     * Unique id of category
     */
    @SerializedName(value = "id")
    public String id;

    /**
     * Title of the category
     */
    @SerializedName(value = "name")
    public String name;

    /**
     * If category has a father, this represents its unique id
     *
     */
    @SerializedName(value = "parentId")
    public String parentId;

    /**
     * If false means the category has a sub group
     */
    @SerializedName(value = "leaf")
    public boolean leaf;

    /**
     * Array list of channel Id
     */
    @SerializedName(value = "channelIds")
    public ArrayList<String> channelIds;
}
