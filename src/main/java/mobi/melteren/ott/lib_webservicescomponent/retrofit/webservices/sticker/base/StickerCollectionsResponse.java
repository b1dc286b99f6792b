package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * A page of sticker packages of the store.
 */
public class StickerCollectionsResponse extends BaseResponse {
    @SerializedName("Collections")
    private StickerCollection[] mStickerCollections;

    public StickerCollectionsResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public StickerCollection[] getmStickerCollections() {
        return mStickerCollections;
    }
}
