package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches messages of a channel from an id on.
 */
public final class GetChannelInteractiveMessageToken extends RegisteredRequestSender {
    private final Body request;

    public GetChannelInteractiveMessageToken(String userName, String channelId, long fromId, int count) {
        request = new Body(userName, channelId, fromId, count);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final GetChannelInteractiveMessageResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getChannelInteractiveMessages(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChannelID")
        private final String channelId;
        @SerializedName("FromID")
        private final long fromId;
        @SerializedName("Count")
        private final int count;

        Body(String userName, String channelId, long fromId, int count) {
            super(userName);
            this.channelId = channelId;
            this.fromId = fromId;
            this.count = count;
        }
    }
}
