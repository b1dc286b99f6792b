package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Information of one private group and the user's role in it.
 */
public class GroupInfoResponse extends BaseResponse {
    @SerializedName("GroupJID")
    private String groupjid;

    @SerializedName("GroupName")
    private String groupname;

    @SerializedName("MyRole")
    private String myrole;

    @SerializedName("GroupAvatarURL")
    private String groupavatarurl;

    @SerializedName("GroupAvatarThumbnailURL")
    private String groupAvatarThumbnailURL;

    @SerializedName("Description")
    private String description;

    @SerializedName("CreationDate")
    private String creationdate;

    @SerializedName("MembersCount")
    private int memberscount;

    public GroupInfoResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getGroupjid() {
        return groupjid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getMyrole() {
        return myrole;
    }

    public String getGroupavatarurl() {
        return groupavatarurl;
    }

    public String getGroupAvatarThumbnailURL() {
        return groupAvatarThumbnailURL;
    }

    public String getDescription() {
        return description;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public int getMemberscount() {
        return memberscount;
    }
}
