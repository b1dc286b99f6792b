package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

/**
 * A page of the messages of a chat with a user, and whether more lie before it.
 */
public class UserChatArchiveResponse extends BaseResponse {
    @SerializedName("MoreMessagesExists")
    private boolean moreMessageExist;

    @SerializedName("Messages")
    private List<ChatResult> chatRespons;

    public UserChatArchiveResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public boolean isMoreMessageExist() {
        return moreMessageExist;
    }

    public List<ChatResult> getChatRespons() {
        return chatRespons;
    }
}
