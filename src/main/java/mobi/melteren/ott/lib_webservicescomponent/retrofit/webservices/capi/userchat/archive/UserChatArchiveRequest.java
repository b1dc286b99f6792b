package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches a page of the messages of a chat with a user, before a message.
 */
public final class UserChatArchiveRequest extends RegisteredRequestSender {
    private final Body request;

    public UserChatArchiveRequest(String userName, String chatId, int pageSize, String cursorId) {
        request = new Body(userName, chatId, pageSize, cursorId);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return send(context);
    }

    public final UserChatArchiveResponse send(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getUserChatArchive(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ChatID")
        private final String chatId;
        @SerializedName("Count")
        private final int pageSize;
        @SerializedName("MessageID")
        private final String cursorId;

        Body(String userName, String chatId, int pageSize, String cursorId) {
            super(userName);
            this.chatId = chatId;
            this.pageSize = pageSize;
            this.cursorId = cursorId;
        }
    }
}
