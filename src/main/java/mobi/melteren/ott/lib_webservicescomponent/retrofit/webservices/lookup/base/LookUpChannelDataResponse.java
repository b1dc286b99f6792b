package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A channel a link points at.
 */
public class LookUpChannelDataResponse extends BaseLookup {
    private String mID;
    private String mName;
    private String mLink;
    private String mDescription;
    private String mAvatarURL;
    private String mAvatarThumbnailURL;
    private int mMembersCount;
    private long mCreationDate;
    private boolean mReplyAllowed;
    private String mOwnerUsername;
    private String mCategoryId;
    private String mFlags;

    public LookUpChannelDataResponse(String iD, String name, String link, String description, String avatarURL, String avatarThumbnailURL, int membersCount, long creationDate, boolean replyAllowed, String ownerUsername, String categoryId, String flags) {
        this.mID = iD;
        this.mName = name;
        this.mLink = link;
        this.mDescription = description;
        this.mAvatarURL = avatarURL;
        this.mAvatarThumbnailURL = avatarThumbnailURL;
        this.mMembersCount = membersCount;
        this.mCreationDate = creationDate;
        this.mReplyAllowed = replyAllowed;
        this.mOwnerUsername = ownerUsername;
        this.mCategoryId = categoryId;
        this.mFlags = flags;
    }

    public String getmID() {
        return mID;
    }
}
