package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import com.google.gson.annotations.SerializedName;


/**
 * A channel the user belongs to, with the user's role in it.
 */
public class ChannelInfo {
    @SerializedName("ChannelID")
    private String channelID;

    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("Link")
    private String link;

    @SerializedName("Description")
    private String description;

    @SerializedName("AvatarURL")
    private String groupAvatarURL;

    @SerializedName("AvatarThumbnailURL")
    private String groupThumbnailAvatarURL;

    @SerializedName("MembersCount")
    private int membersCount;

    @SerializedName("OwnerUsername")
    private String ownerUsername;

    @SerializedName("ReplyAllowed")
    private boolean replyAllow;

    @SerializedName("Official")
    private boolean official;

    @SerializedName("HavePayment")
    private boolean havePayment;

    @SerializedName("ChannelLocation")
    private String channelLocation;

    @SerializedName("MyRole")
    private Role myRole;

    public String getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupAvatarURL() {
        return groupAvatarURL;
    }

    public String getGroupThumbnailAvatarURL() {
        return groupThumbnailAvatarURL;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    public boolean getReplyAllow() {
        return replyAllow;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isHavePayment() {
        return havePayment;
    }

    public String getChannelLocation() {
        return channelLocation;
    }

    public Role getMyRole() {
        return myRole;
    }
}
