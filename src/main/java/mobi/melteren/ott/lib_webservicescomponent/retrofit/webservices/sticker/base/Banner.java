package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;


/**
 * A banner of the sticker store.
 */
public class Banner {
    @SerializedName("ID")
    private String id;

    @SerializedName("ImageURL")
    private String imageUrl;

    @SerializedName("PackageID")
    private String packageId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageId() {
        return packageId;
    }
}
