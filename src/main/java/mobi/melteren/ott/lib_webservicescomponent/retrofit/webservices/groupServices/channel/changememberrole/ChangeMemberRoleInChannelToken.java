package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

/**
 * Changes the role of a member of a channel.
 */
public final class ChangeMemberRoleInChannelToken extends RegisteredRequestSender {
    private final Body request;

    public ChangeMemberRoleInChannelToken(String userName, String channelId, String memberUserName, Role role) {
        request = new Body(userName, channelId, memberUserName, role);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final ChangeMemberRoleInChannelResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).changeMemberRoleInChannel(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChannelID")
        private final String channelId;
        @SerializedName("MemberUsername")
        private final String memberUserName;
        @SerializedName("MemberNewRole")
        private final Role role;

        Body(String userName, String channelId, String memberUserName, Role role) {
            super(userName);
            this.channelId = channelId;
            this.memberUserName = memberUserName;
            this.role = role;
        }
    }
}
