/*
 * Response that carries the result code and message, plus the list of sessions that Gson fills
 * from the "Sessions" key.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base.Sessions;

public class SessionListResponse extends BaseResponse {

    @SerializedName(value = "Sessions")
    private ArrayList<Sessions> sessions;

    public SessionListResponse(int resultCode, String resultMessage, ArrayList<Sessions> sessions) {
        super(resultCode, resultMessage);
        this.sessions = sessions;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this response.
     */
    public ArrayList<Sessions> getSessions() {
        return sessions;
    }
}
