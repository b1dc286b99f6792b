/*
 * Response to the new-link call. Besides the status and error message kept by BaseResponse, it
 * holds one string, the new join link, which Gson fills from the GroupNewJoinLink key.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class CreatePrivateGroupNewLinkResponse extends BaseResponse {
    /**
     * Left null when the reply has no GroupNewJoinLink key, so callers should check it before use.
     */
    @SerializedName("GroupNewJoinLink")
    private String groupNewJoinLink;

    public CreatePrivateGroupNewLinkResponse(int status, String errorMessage, String groupNewJoinLink) {
        super(status, errorMessage);
        this.groupNewJoinLink = groupNewJoinLink;
    }

    public String getGroupNewJoinLink() {
        return groupNewJoinLink;
    }

    public void setGroupNewJoinLink(String groupNewJoinLink) {
        this.groupNewJoinLink = groupNewJoinLink;
    }
}
