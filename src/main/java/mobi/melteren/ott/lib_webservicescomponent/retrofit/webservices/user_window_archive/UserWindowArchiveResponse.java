package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

/**
 * A window of the messages of a chat, and whether more lie before and after it.
 */
public class UserWindowArchiveResponse extends BaseResponse {
    @SerializedName("BeforeMoreMessagesExists")
    private boolean haveBeforeMoreMessagesExists;

    @SerializedName("AfterMoreMessagesExists")
    private boolean haveAfterMoreMessagesExists;

    @SerializedName("Messages")
    private ArrayList<ChatResult> mUserChatMessages;

    public UserWindowArchiveResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public boolean isHaveBeforeMoreMessagesExists() {
        return haveBeforeMoreMessagesExists;
    }

    public boolean isHaveAfterMoreMessagesExists() {
        return haveAfterMoreMessagesExists;
    }

    public ArrayList<ChatResult> getmUserChatMessages() {
        return mUserChatMessages;
    }
}
