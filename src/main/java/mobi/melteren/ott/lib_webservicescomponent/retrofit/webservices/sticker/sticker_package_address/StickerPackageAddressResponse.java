package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerPackageData;

/**
 * Where a sticker package can be downloaded.
 */
public class StickerPackageAddressResponse extends BaseResponse {
    @SerializedName("PackageData")
    private StickerPackageData mPackageData;

    public StickerPackageAddressResponse(int resultCode, String resultMessage, StickerPackageData packageData) {
        super(resultCode, resultMessage);
        this.mPackageData = packageData;
    }

    public StickerPackageData getmPackageData() {
        return mPackageData;
    }
}
