package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches the last known locations of the given users.
 */
public final class UsersLastLocationRequest extends RegisteredRequestSender {
    private final Body request;

    public UsersLastLocationRequest(String userName, String[] userIds) {
        request = new Body(userName, userIds);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final UsersLastLocationResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getUsersLastLocation(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("UserIDs")
        private final String[] userIds;

        Body(String userName, String[] userIds) {
            super(userName);
            this.userIds = userIds;
        }
    }
}
