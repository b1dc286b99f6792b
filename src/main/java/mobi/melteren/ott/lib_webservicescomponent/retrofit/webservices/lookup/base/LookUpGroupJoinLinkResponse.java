package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A private group a join link points at.
 */
public class LookUpGroupJoinLinkResponse extends BaseLookup {
    private String mJID;
    private String mName;
    private String mDescription;
    private String mAvatarURL;
    private String mAvatarThumbnailURL;
    private int mMembersCount;
    private String mJoinToken;
    private long mCreationDate;

    public LookUpGroupJoinLinkResponse(String jID, String name, String description, String avatarURL, String avatarThumbnailURL, int membersCount, String joinToken, long creationDate) {
        this.mJID = jID;
        this.mName = name;
        this.mDescription = description;
        this.mAvatarURL = avatarURL;
        this.mAvatarThumbnailURL = avatarThumbnailURL;
        this.mMembersCount = membersCount;
        this.mJoinToken = joinToken;
        this.mCreationDate = creationDate;
    }

    public String getmJID() {
        return mJID;
    }

    public String getmName() {
        return mName;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmAvatarThumbnailURL() {
        return mAvatarThumbnailURL;
    }

    public int getmMembersCount() {
        return mMembersCount;
    }

    public String getmJoinToken() {
        return mJoinToken;
    }
}
