package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Fetches a window of the messages of a chat with a user.
 */
public final class UserWindowArchiveTask extends RegisteredRequestSender {
    private UserWindowArchiveRequest request;

    public UserWindowArchiveTask(String userName, String panda, int count, String messageId, long timestamp, ArchiveRetrieveMode mode) {
        request = new UserWindowArchiveRequest(userName, panda, count, messageId, timestamp, mode);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final UserWindowArchiveResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getUserWindowArchive(request), request);
    }
}
