/*
 * Sends the change-private-group-data call. The constructor builds the request once. Each send
 * fetches the webservice from RetrofitManager, builds the changePrivateGroupData call from that
 * request, and passes the call and the request to the inherited registeredSend. sendRequest only
 * delegates, so both entry points behave the same.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class ChangePrivateGroupDataSender extends RegisteredRequestSender {

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendChangePrivateGroupData(context);
    }

    private ChangePrivateGroupDataRequest changePrivateGroupDataRequest;

    /**
     * Parameters go to ChangePrivateGroupDataRequest in the same order; all six are Strings, so
     * the compiler cannot catch a swapped pair.
     */
    public ChangePrivateGroupDataSender(String userToken, String privateGroupName, String groupName, String groupAvatarURL, String groupAvatarThumbailURl, String description) {
        changePrivateGroupDataRequest = new ChangePrivateGroupDataRequest(userToken, privateGroupName, groupName, groupAvatarURL, groupAvatarThumbailURl, description);

    }

    public final ChangePrivateGroupDataResponse sendChangePrivateGroupData(Context context) throws IOException, WebserviceException {
        return registeredSend(context
                , RetrofitManager.getInstance().getWebservice(context).changePrivateGroupData(changePrivateGroupDataRequest)
                , changePrivateGroupDataRequest
        );
    }
}
