package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.archive;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches a page of the messages of a group, before a message.
 */
public final class GroupChatArchiveSender extends RegisteredRequestSender {
    private final Body request;

    public GroupChatArchiveSender(String userName, String groupId, int count, String offsetMessageId) {
        request = new Body(userName, groupId, count, offsetMessageId);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchArchive(context);
    }

    public final GroupChatArchiveResponse fetchArchive(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getGroupChatArchive(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("GroupID")
        private final String groupId;
        @SerializedName("Count")
        private final int count;
        @SerializedName("MessageID")
        private final String offsetMessageId;

        Body(String userName, String groupId, int count, String offsetMessageId) {
            super(userName);
            this.groupId = groupId;
            this.count = count;
            this.offsetMessageId = offsetMessageId;
        }
    }
}
