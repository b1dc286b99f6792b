package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Removes one of the user's profile images.
 */
public final class RemoveProfileImageTask extends RegisteredRequestSender {
    private RemoveProfileImageRequest request;

    public RemoveProfileImageTask(String userName, String profileImageId) {
        request = new RemoveProfileImageRequest(userName, profileImageId);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final RemoveProfileImageResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).removeProfileImage(request), request);
    }
}
