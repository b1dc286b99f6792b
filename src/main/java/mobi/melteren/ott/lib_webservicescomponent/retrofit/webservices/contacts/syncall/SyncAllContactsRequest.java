package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.syncall;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base.ContactModelRequest;

/**
 * Sends the phone's contacts; the answer lists the users among them.
 */
public final class SyncAllContactsRequest extends RegisteredRequestSender {
    private final Body request;

    public SyncAllContactsRequest(String userName, ContactModelRequest[] contacts) {
        request = new Body(userName, contacts);
    }

    @Override
    public final SyncAllContactsResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).syncAllContacts(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("Contacts")
        private final ContactModelRequest[] contacts;

        Body(String userName, ContactModelRequest[] contacts) {
            super(userName);
            this.contacts = contacts;
        }
    }
}
