package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.deletechannelmessages;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Deletes messages of a channel.
 */
public final class DeleteChannelMessagesRequestWebservice extends RegisteredRequestSender {
    private final Body request;

    public DeleteChannelMessagesRequestWebservice(String userName, String channelId, String[] messageIds) {
        request = new Body(userName, channelId, messageIds);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).deleteChannelMessages(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChannelID")
        private final String channelId;
        @SerializedName("MessageIDs")
        private final String[] messageIds;

        Body(String userName, String channelId, String[] messageIds) {
            super(userName);
            this.channelId = channelId;
            this.messageIds = messageIds;
        }
    }
}
