package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices;

import com.google.gson.annotations.SerializedName;


/**
 * Profile of one member (user) as the server gives it.
 */
public class ResponseMember {
    @SerializedName("MemberID")
    private String memberID;

    @SerializedName("Username")
    private String mUsername;

    @SerializedName("Nickname")
    private String nickname;

    @SerializedName("PhoneNumber")
    private String mPhoneNumber;

    @SerializedName("AvatarURL")
    private String avatarURL;

    @SerializedName("AvatarThumbnailURL")
    private String mAvatarThumbnailUrl;

    @SerializedName("Motto")
    private String motto;

    @SerializedName("SoroushID")
    private String soroushId;

    @SerializedName("OfficialUser")
    private boolean officialUser;

    @SerializedName("LastActivity")
    private Long mLastActivity;

    @SerializedName("Weight")
    private int weight;

    @SerializedName("CanReply")
    private boolean canReply;

    public String getMemberID() {
        return memberID;
    }

    public String getmUsername() {
        return mUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getmAvatarThumbnailUrl() {
        return mAvatarThumbnailUrl;
    }

    public String getMotto() {
        return motto;
    }

    public String getSoroushId() {
        return soroushId;
    }

    public boolean getCanReply() {
        return canReply;
    }

    public boolean isOfficialUser() {
        return officialUser;
    }

    public Long getmLastActivity() {
        return mLastActivity;
    }

    public int getWeight() {
        return weight;
    }
}
