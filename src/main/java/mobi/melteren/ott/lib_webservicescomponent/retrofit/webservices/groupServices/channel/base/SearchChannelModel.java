package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base;

import com.google.gson.annotations.SerializedName;


/**
 * A channel found by a channel search.
 */
public class SearchChannelModel {
    @SerializedName("ChannelID")
    private String channelID;

    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("Description")
    private String description;

    @SerializedName("MembersCount")
    private int membersCount;
}
