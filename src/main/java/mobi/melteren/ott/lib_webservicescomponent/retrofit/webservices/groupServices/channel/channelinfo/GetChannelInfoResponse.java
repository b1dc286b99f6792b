package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

/**
 * Information of one channel, and the user's role in it.
 */
public class GetChannelInfoResponse extends BaseResponse {
    @SerializedName("ChannelID")
    private String channelID;

    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("MyRole")
    private Role myRole;

    @SerializedName("AvatarURL")
    private String groupAvatarURL;

    @SerializedName("AvatarThumbnailURL")
    private String groupThumbnailAvatarURL;

    @SerializedName("Description")
    private String description;

    @SerializedName("CreationDate")
    private long creationDate;

    @SerializedName("MembersCount")
    private int membersCount;

    @SerializedName("ReplyAllowed")
    private int replyAllow;

    @SerializedName("Public")
    private int mPublic;

    @SerializedName("OwnerUsername")
    private String ownerUsername;

    @SerializedName("CategoryId")
    private String categoryId;

    @SerializedName("Flags")
    private int flags;

    @SerializedName("Link")
    private String link;

    @SerializedName("ChannelLocation")
    private double[] channelLocation;

    @SerializedName("HavePayment")
    private boolean havePayment;

    public GetChannelInfoResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public Role getMyRole() {
        return myRole;
    }

    public String getGroupAvatarURL() {
        return groupAvatarURL;
    }

    public String getGroupThumbnailAvatarURL() {
        return groupThumbnailAvatarURL;
    }

    public String getDescription() {
        return description;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getReplyAllow() {
        return replyAllow;
    }

    public int getmPublic() {
        return mPublic;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getFlags() {
        return flags;
    }

    public String getLink() {
        return link;
    }

    public double[] getChannelLocation() {
        return channelLocation;
    }

    public boolean isHavePayment() {
        return havePayment;
    }
}
