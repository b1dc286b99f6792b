package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Sets the user's own profile.
 */
public final class SetProfileTask extends RegisteredRequestSender {
    private SetProfileRequest request;

    public SetProfileTask(String userName, String id, String firstName, String lastName, String nickName, String email, boolean isVerified) {
        request = new SetProfileRequest(userName, id, firstName, lastName, nickName, email, isVerified);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final SetProfileResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).setProfile(request), request);
    }
}
