package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.get_sticker_banner;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.Banner;

/**
 * The banners of the sticker store.
 */
public class StickerBannerResponse extends BaseResponse {
    @SerializedName("Banners")
    private Banner[] mBanners;

    public StickerBannerResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public Banner[] getmBanners() {
        return mBanners;
    }
}
