/*
 * Posts a new message to a channel. The constructor packs its five arguments into one
 * SendNewMessageToChannelRequest. executeSendNewMessageToChannel builds the
 * sendNewMessageToChannel call on the webservice from RetrofitManager and returns what
 * registeredSend produces.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class SendNewMessageToChannelSender extends RegisteredRequestSender {
    private SendNewMessageToChannelRequest request;

    public SendNewMessageToChannelSender(String token, String channelId, String messageID, String messageBody,
                                         HashMap messageParams) {
        request = new SendNewMessageToChannelRequest(token, channelId, messageID, messageBody, messageParams);
    }

    /**
     * Delegates so that code which knows only RegisteredRequestSender triggers the same send and
     * receives the same response object.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return executeSendNewMessageToChannel(context);
    }

    public final SendNewMessageToChannelResponse executeSendNewMessageToChannel(Context context) throws IOException, WebserviceException {
        // Each call creates a new service call from the same request, so calling it twice sends
        // the same message ID and body again.
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).sendNewMessageToChannel(request), request);
    }
}
