package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Details of a sticker package.
 */
public class StickerPackageDetailResponse extends BaseResponse {
    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("Author")
    private String mAuthor;

    @SerializedName("Price")
    private String mPrice;

    @SerializedName("Thumbnail")
    private String mThumbnail;

    @SerializedName("StickersThumbnail")
    private String mStickerThumbnail;

    @SerializedName("Downloads")
    private String mDownloads;

    public StickerPackageDetailResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public String getmPrice() {
        return mPrice;
    }

    public String getmThumbnail() {
        return mThumbnail;
    }

    public String getmStickerThumbnail() {
        return mStickerThumbnail;
    }

    public String getmDownloads() {
        return mDownloads;
    }
}
