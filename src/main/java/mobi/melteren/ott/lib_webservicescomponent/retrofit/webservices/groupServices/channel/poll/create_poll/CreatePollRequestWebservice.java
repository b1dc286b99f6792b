package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.create_poll;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollData;

/**
 * Creates a poll; the answer carries its id.
 */
public final class CreatePollRequestWebservice extends RegisteredRequestSender {
    private final Body request;

    public CreatePollRequestWebservice(String userName, boolean visibleToAll, PollData pollData) {
        request = new Body(userName, visibleToAll, pollData);
    }

    @Override
    public final CreatePollResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).createPoll(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("VisibleToAll")
        private final boolean visibleToAll;
        @SerializedName("PollData")
        private final PollData pollData;

        Body(String userName, boolean visibleToAll, PollData pollData) {
            super(userName);
            this.visibleToAll = visibleToAll;
            this.pollData = pollData;
        }
    }
}
