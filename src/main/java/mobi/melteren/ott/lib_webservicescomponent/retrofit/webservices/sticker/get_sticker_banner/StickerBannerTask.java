package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.get_sticker_banner;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches the banners of the sticker store.
 */
public final class StickerBannerTask extends RegisteredRequestSender {
    private final Body request;

    public StickerBannerTask(String userName, String sessionKey) {
        request = new Body(userName, sessionKey);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final StickerBannerResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getStickerBanners(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("SessionKey")
        private final String sessionKey;

        Body(String userName, String sessionKey) {
            super(userName);
            this.sessionKey = sessionKey;
        }
    }
}
