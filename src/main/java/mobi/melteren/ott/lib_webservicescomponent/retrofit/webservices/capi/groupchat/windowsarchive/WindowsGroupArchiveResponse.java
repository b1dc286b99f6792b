package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;

/**
 * A window of the messages of a group or channel, and whether more lie before and after it.
 */
public class WindowsGroupArchiveResponse extends BaseResponse {
    @SerializedName("BeforeMoreMessagesExists")
    private boolean beforeMoreMessagesExits;

    @SerializedName("AfterMoreMessagesExists")
    private boolean afterMoreMessagesExists;

    @SerializedName("Messages")
    private List<ChatResult> messages;

    public WindowsGroupArchiveResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public boolean isBeforeMoreMessagesExits() {
        return beforeMoreMessagesExits;
    }

    public boolean isAfterMoreMessagesExists() {
        return afterMoreMessagesExists;
    }

    public List<ChatResult> getMessages() {
        return messages;
    }
}
