package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Makes one of the user's profile images the active one.
 */
public final class SetActiveProfileImageTask extends RegisteredRequestSender {
    private SetActiveProfileImageRequest request;

    public SetActiveProfileImageTask(String userName, String profileImageId) {
        request = new SetActiveProfileImageRequest(userName, profileImageId);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final SetActiveProfileImageResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).setActiveProfileImage(request), request);
    }
}
