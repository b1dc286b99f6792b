package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Changes the information of a channel.
 */
public final class ChangeChannelInformationToken extends RegisteredRequestSender {
    private final Body request;

    public ChangeChannelInformationToken(String userName, String channelId, String channelName, String description, String avatarUrl, String thumbnailUrl, int flags, String link) {
        request = new Body(userName, channelId, channelName, description, avatarUrl, thumbnailUrl, flags, link);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final ChangeChannelInformationResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).changeChannelInformation(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChannelID")
        private final String channelId;
        @SerializedName("ChannelName")
        private final String channelName;
        @SerializedName("Description")
        private final String description;
        @SerializedName("AvatarURL")
        private final String avatarUrl;
        @SerializedName("AvatarThumbnailURL")
        private final String thumbnailUrl;
        @SerializedName("Flags")
        private final int flags;
        @SerializedName("Link")
        private final String link;

        Body(String userName, String channelId, String channelName, String description, String avatarUrl, String thumbnailUrl, int flags, String link) {
            super(userName);
            this.channelId = channelId;
            this.channelName = channelName;
            this.description = description;
            this.avatarUrl = avatarUrl;
            this.thumbnailUrl = thumbnailUrl;
            this.flags = flags;
            this.link = link;
        }
    }
}
