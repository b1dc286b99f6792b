package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;


/**
 * A sticker package as the store lists it.
 */
public class StickerCollection {
    @SerializedName("ID")
    private String id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Thumbnail")
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
