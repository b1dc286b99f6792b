package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Lists the profile images of a user.
 */
public final class ProfileImageListTask extends RegisteredRequestSender {
    private ProfileImageListRequest request;

    public ProfileImageListTask(String userName, String panda) {
        request = new ProfileImageListRequest(userName, panda);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final ProfileImageListResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getProfileImageList(request), request);
    }
}
