package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

/**
 * Messages of a channel from an id on.
 */
public class GetChannelInteractiveMessageResponse extends BaseResponse {
    @SerializedName("Messages")
    private List<ChatResult> messages;

    public GetChannelInteractiveMessageResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public List<ChatResult> getMessages() {
        return messages;
    }
}
