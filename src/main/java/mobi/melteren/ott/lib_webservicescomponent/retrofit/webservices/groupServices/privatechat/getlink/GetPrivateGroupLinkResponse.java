/*
 * Response to the get-link call. It holds the group's join link, which Gson reads from the
 * GroupJoinLink key, next to the status and error message from BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class GetPrivateGroupLinkResponse extends BaseResponse {

    /**
     * The key differs from the new-link response's GroupNewJoinLink, so the two responses cannot
     * share this field.
     */
    @SerializedName("GroupJoinLink")
    private String groupJoinLink;

    public GetPrivateGroupLinkResponse(int status, String errorMessage, String groupJoinLink) {
        super(status, errorMessage);
        this.groupJoinLink = groupJoinLink;
    }

    public String getGroupJoinLink() {
        return groupJoinLink;
    }

    public void setGroupJoinLink(String groupJoinLink) {
        this.groupJoinLink = groupJoinLink;
    }
}
