/*
 * Read-only holder for one channel entry in a channel search result. Gson fills it from the JSON
 * keys id, thumbnail, members and name, or the constructor does. There are no setters, so values
 * stay as first set.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelSearchItem {
    @SerializedName(value = "id")
    @Expose
    private String id;

    @SerializedName(value = "thumbnail")
    @Expose
    private String thumbnail;

    /**
     * Held as a String, so any member count arrives unparsed.
     */
    @SerializedName(value = "members")
    @Expose
    private String members;

    @SerializedName(value = "name")
    @Expose
    private String name;

    public ChannelSearchItem(String id, String thumbnail, String members, String name) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.members = members;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }
}
