package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;


/**
 * Download addresses of a sticker package, one per screen density.
 */
public class StickerPackageData {
    @SerializedName("ldpi")
    private String mLdpi;

    @SerializedName("mdpi")
    private String mMdpi;

    @SerializedName("hdpi")
    private String mHdpi;

    @SerializedName("xhdpi")
    private String mXhdpi;

    @SerializedName("xxhdpi")
    private String mXxhdpi;

    @SerializedName("xxxhdpi")
    private String mXxxhdpi;

    public String getmLdpi() {
        return mLdpi;
    }

    public String getmMdpi() {
        return mMdpi;
    }

    public String getmHdpi() {
        return mHdpi;
    }

    public String getmXhdpi() {
        return mXhdpi;
    }

    public String getmXxhdpi() {
        return mXxhdpi;
    }

    public String getmXxxhdpi() {
        return mXxxhdpi;
    }
}
