package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;


/**
 * A category of the sticker store.
 */
public class StickerCategory {
    @SerializedName("ID")
    private String id;

    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
