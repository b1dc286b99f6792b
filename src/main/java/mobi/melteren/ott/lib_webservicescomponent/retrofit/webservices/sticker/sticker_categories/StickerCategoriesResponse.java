package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_categories;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCategory;

/**
 * The categories of the sticker store.
 */
public class StickerCategoriesResponse extends BaseResponse {
    @SerializedName("Categories")
    private StickerCategory[] mStrickerCategories;

    public StickerCategoriesResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public StickerCategory[] getmStrickerCategories() {
        return mStrickerCategories;
    }
}
