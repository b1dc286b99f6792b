/*
 * Request body for changing a private group's data. The constructor passes the token and
 * privateGroupName to GroupRequest. It stores the new name, avatar URL, avatar thumbnail URL and
 * description, which Gson writes under the keys given by @SerializedName.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class ChangePrivateGroupDataRequest extends GroupRequest {
    /**
     * Kept apart from the privateGroupName handed to the base class, and written under the key
     * "GroupName".
     */
    @SerializedName(value = "GroupName")
    private String groupName;
    @SerializedName(value = "GroupAvatarURL")
    private String groupAvatarURL;
    /**
     * The Java name is spelled groupAvatarThumbailURl but the JSON key is
     * "GroupAvatarThumbnailURL"; renaming the field leaves the body unchanged as long as the
     * annotation stays.
     */
    @SerializedName(value = "GroupAvatarThumbnailURL")
    private String groupAvatarThumbailURl;
    @SerializedName(value = "Description")
    private String description;

    /**
     * After the token and privateGroupName come name, avatar URL, thumbnail URL and description,
     * all plain Strings, so swapped arguments still compile.
     */
    public ChangePrivateGroupDataRequest(String userToken, String privateGroupName, String groupName, String groupAvatarURL, String groupAvatarThumbailURl, String description) {
        super(userToken, privateGroupName);
        this.groupName = groupName;
        this.groupAvatarURL = groupAvatarURL;
        this.groupAvatarThumbailURl = groupAvatarThumbailURl;
        this.description = description;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatarURL() {
        return groupAvatarURL;
    }

    public void setGroupAvatarURL(String groupAvatarURL) {
        this.groupAvatarURL = groupAvatarURL;
    }

    public String getGroupAvatarThumbailURl() {
        return groupAvatarThumbailURl;
    }

    public void setGroupAvatarThumbailURl(String groupAvatarThumbailURl) {
        this.groupAvatarThumbailURl = groupAvatarThumbailURl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
