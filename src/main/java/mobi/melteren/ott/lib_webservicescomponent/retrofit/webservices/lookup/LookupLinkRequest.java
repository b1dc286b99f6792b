package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Asks what a link (token) points at.
 */
public class LookupLinkRequest extends RegisteredRequest {
    @SerializedName("Link")
    private String link;

    public LookupLinkRequest(String userName, String link) {
        super(userName);
        this.link = link;
    }
}
