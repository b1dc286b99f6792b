package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.linkpreview;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Preview of a link: its title, description and image.
 */
public class LinkPreviewResponse extends BaseResponse {
    @SerializedName("Title")
    private String title;

    @SerializedName("Description")
    private String description;

    @SerializedName("ImageURL")
    private String imageUrl;

    public LinkPreviewResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
