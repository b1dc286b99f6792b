/*
 * Request body for creating a private group. The token and channelName go to GroupRequest. This
 * class adds the new group's name, avatar URL, avatar thumbnail URL, description and initial
 * members, each written by Gson under its @SerializedName key.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class PrivateChatCreateRequest extends GroupRequest {
    @SerializedName(value = "GroupName")
    private String groupName;
    @SerializedName(value = "GroupAvatarURL")
    private String groupAvatarUrl;
    @SerializedName(value = "GroupAvatarThumbnailURL")
    private String groupAvatarThumbnailUrl;
    @SerializedName(value = "Description")
    private String description;
    /**
     * Package-private, unlike the other fields, and stored by reference, so edits to the caller's
     * list before sending change the "Members" array.
     */
    @SerializedName(value = "Members")
    List<AddMemberModel> memberList;

    public PrivateChatCreateRequest(String userToken, String channelName,
                                    String groupName, String groupAvatarUrl
            , String groupAvatarThumbnailUrl, String description, List<AddMemberModel> memberList) {
        // The sender passes its privateGroupName in this channelName slot; it goes to
        // GroupRequest, not to the groupName field below.
        super(userToken, channelName);

        this.groupName = groupName;
        this.groupAvatarUrl = groupAvatarUrl;
        this.groupAvatarThumbnailUrl = groupAvatarThumbnailUrl;
        this.description = description;
        this.memberList = memberList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatarUrl() {
        return groupAvatarUrl;
    }

    public void setGroupAvatarUrl(String groupAvatarUrl) {
        this.groupAvatarUrl = groupAvatarUrl;
    }

    public String getGroupAvatarThumbnailUrl() {
        return groupAvatarThumbnailUrl;
    }

    public void setGroupAvatarThumbnailUrl(String groupAvatarThumbnailUrl) {
        this.groupAvatarThumbnailUrl = groupAvatarThumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AddMemberModel> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<AddMemberModel> memberList) {
        this.memberList = memberList;
    }
}
