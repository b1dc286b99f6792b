package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.linkpreview;

import com.google.gson.annotations.SerializedName;


/**
 * The link whose preview is asked.
 */
public class LinkPreviewRequest {
    @SerializedName("URL")
    private String url;

    public LinkPreviewRequest(String url) {
        this.url = url;
    }
}
