package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import com.google.gson.annotations.SerializedName;


/**
 * A private group the user belongs to, with the user's role in it.
 */
public class PrivateGroupInfo {
    @SerializedName("GroupJID")
    private String groupJID;

    @SerializedName("GroupName")
    private String groupName;

    @SerializedName("Description")
    private String description;

    @SerializedName("GroupAvatarURL")
    private String groupAvatarURL;

    @SerializedName("GroupAvatarThumbnailURL")
    private String groupThumbnailAvatarURL;

    @SerializedName("MembersCount")
    private int membersCount;

    @SerializedName("MyRole")
    private Role myRole;

    @SerializedName("CreationDate")
    private long creationDate;

    public PrivateGroupInfo(String groupJID, String groupName, String myRole, String groupAvatarURL, String groupThumbnailAvatarURL,
                            String description, String creationDate, int membersCount) {
        this.groupJID = groupJID;
        this.groupName = groupName;
        this.myRole = Role.valueOf(myRole);
        this.groupAvatarURL = groupAvatarURL;
        this.groupThumbnailAvatarURL = groupThumbnailAvatarURL;
        this.description = description;
        this.creationDate = Long.parseLong(creationDate);
        this.membersCount = membersCount;
    }

    public String getGroupJID() {
        return groupJID;
    }

    public String getGroupName() {
        return groupName;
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

    public long getCreationDate() {
        return creationDate;
    }

    public Role getMyRole() {
        return myRole;
    }
}
