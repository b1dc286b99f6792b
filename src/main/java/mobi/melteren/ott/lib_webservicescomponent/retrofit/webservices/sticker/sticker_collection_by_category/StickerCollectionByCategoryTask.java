package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_collection_by_category;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollectionsResponse;

/**
 * Fetches a page of the sticker packages of a store category.
 */
public final class StickerCollectionByCategoryTask extends RegisteredRequestSender {
    private final Body request;

    public StickerCollectionByCategoryTask(String userName, String sessionKey, String offset, String limit, String categoryName) {
        request = new Body(userName, sessionKey, offset, limit, categoryName);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final StickerCollectionsResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getStickerCollectionsByCategory(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("SessionKey")
        private final String sessionKey;
        @SerializedName("Offset")
        private final String offset;
        @SerializedName("Limit")
        private final String limit;
        @SerializedName("Category")
        private final String categoryName;

        Body(String userName, String sessionKey, String offset, String limit, String categoryName) {
            super(userName);
            this.sessionKey = sessionKey;
            this.offset = offset;
            this.limit = limit;
            this.categoryName = categoryName;
        }
    }
}
