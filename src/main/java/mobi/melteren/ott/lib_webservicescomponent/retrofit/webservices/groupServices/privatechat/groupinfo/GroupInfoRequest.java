package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches the information of one private group.
 */
public final class GroupInfoRequest extends RegisteredRequestSender {
    private final Body request;

    public GroupInfoRequest(String userName, String groupJid) {
        request = new Body(userName, groupJid);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final GroupInfoResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getGroupInfo(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("GroupID")
        private final String groupJid;

        Body(String userName, String groupJid) {
            super(userName);
            this.groupJid = groupJid;
        }
    }
}
