package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A user a link points at.
 */
public class LookUpUserDataResponse extends BaseLookup {
    private String mUserID;
    private String mUsername;
    private String mNickname;
    private String mAvatarURL;
    private String mAvatarThumbnailURL;
    private boolean mOfficialUser;
    private String mMotto;

    public LookUpUserDataResponse(String userID, String username, String nickname, String avatarURL, String avatarThumbnailURL, boolean officialUser, String motto) {
        this.mUserID = userID;
        this.mUsername = username;
        this.mNickname = nickname;
        this.mAvatarURL = avatarURL;
        this.mAvatarThumbnailURL = avatarThumbnailURL;
        this.mOfficialUser = officialUser;
        this.mMotto = motto;
    }
}
