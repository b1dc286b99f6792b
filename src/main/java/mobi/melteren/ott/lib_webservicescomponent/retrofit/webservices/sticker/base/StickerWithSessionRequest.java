package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * A sticker service request made within a sticker session, about one package.
 */
public class StickerWithSessionRequest extends RegisteredRequest {
    @SerializedName("SessionKey")
    protected String sessionToken;
    @SerializedName("PackageID")
    protected String packageID;

    public StickerWithSessionRequest(String sessionToken, String packageID) {
        super(null);
        this.sessionToken = sessionToken;
        this.packageID = packageID;
    }
}
