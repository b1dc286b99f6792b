package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.checkfreechannelid;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Asks whether a channel id is still free; a taken one is answered with its error.
 */
public final class CheckFreeChannelIdRequestWebservice extends RegisteredRequestSender {
    private final Body request;

    public CheckFreeChannelIdRequestWebservice(String userName, String channelId) {
        request = new Body(userName, channelId);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).checkFreeChannelId(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChannelID")
        private final String channelId;

        Body(String userName, String channelId) {
            super(userName);
            this.channelId = channelId;
        }
    }
}
