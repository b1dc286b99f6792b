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

    @SerializedName("Official")
    private boolean official;

    @SerializedName("HavePayment")
    private boolean havePayment;

    public ChannelInfo(String channelID, String channelName, Role myRole, String groupAvatarURL, String groupThumbnailAvatarURL, String description,
                       long creationDate, int membersCount, int replyAllow, int mPublic, String ownerUsername, String categoryId, int flags,
                       String link, double[] channelLocation) {
        this.channelID = channelID;
        this.channelName = channelName;
        this.myRole = myRole;
        this.groupAvatarURL = groupAvatarURL;
        this.groupThumbnailAvatarURL = groupThumbnailAvatarURL;
        this.description = description;
        this.creationDate = creationDate;
        this.membersCount = membersCount;
        this.replyAllow = replyAllow;
        this.mPublic = mPublic;
        this.ownerUsername = ownerUsername;
        this.categoryId = categoryId;
        this.flags = flags;
        this.link = link;
        this.channelLocation = channelLocation;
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

    public String getLink() {
        return link;
    }

    public double[] getChannelLocation() {
        return channelLocation;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isHavePayment() {
        return havePayment;
    }

    public void setHavePayment(boolean havePayment) {
        this.havePayment = havePayment;
    }
}
