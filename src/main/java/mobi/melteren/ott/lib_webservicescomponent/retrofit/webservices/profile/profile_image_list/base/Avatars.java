package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base;

import com.google.gson.annotations.SerializedName;


/**
 * One profile image of a user.
 */
public class Avatars {
    @SerializedName("ID")
    private String id;

    @SerializedName("URL")
    private String url;

    @SerializedName("ThumbnailURL")
    private String thumbnailURL;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
