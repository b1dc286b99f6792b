package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;

/**
 * Fetches a window of the messages of a group or channel around a message or time.
 */
public final class WindowsGroupArchiveSender extends RegisteredRequestSender {
    private final Body request;

    public WindowsGroupArchiveSender(String userName, String groupId, ArchiveRetrieveMode retrieveMode, String messageId, long timestamp) {
        request = new Body(userName, groupId, retrieveMode, messageId, timestamp);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchWindowsArchive(context);
    }

    public final WindowsGroupArchiveResponse fetchWindowsArchive(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getGroupWindowArchive(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("GroupID")
        private final String groupId;
        @SerializedName("RetrieveMode")
        private final ArchiveRetrieveMode retrieveMode;
        @SerializedName("MessageID")
        private final String messageId;
        @SerializedName("Timestamp")
        private final long timestamp;

        Body(String userName, String groupId, ArchiveRetrieveMode retrieveMode, String messageId, long timestamp) {
            super(userName);
            this.groupId = groupId;
            this.retrieveMode = retrieveMode;
            this.messageId = messageId;
            this.timestamp = timestamp;
        }
    }
}
