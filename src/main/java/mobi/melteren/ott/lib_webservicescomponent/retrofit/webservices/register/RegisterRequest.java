/*
 * Gson request body for registration: the request id and user name go up to UnRegisterRequest, and
 * this class adds the device id, client nonce, client timestamp and language. Each is written
 * under the JSON key in its @SerializedName annotation.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.register;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.UnRegisterRequest;

public class RegisterRequest extends UnRegisterRequest {


    @SerializedName("DeviceId")
    private String deviceID;


    @SerializedName("ClientNonce")
    private String clientNonce;

    @SerializedName("ClientTimestamp")
    private String clientTimestamp;

    @SerializedName("Language")
    private String language;

    /**
     * Every value is stored exactly as passed, with no checks or formatting. A caller that needs a
     * particular timestamp or language format must build that string itself.
     */
    public RegisterRequest(String requestID, String userName, String deviceID, String clientNonce, String clientTimestamp, String language) {
        super(requestID, userName);
        this.deviceID = deviceID;
        this.clientNonce = clientNonce;
        this.clientTimestamp = clientTimestamp;
        this.language = language;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public String getClientTimestamp() {
        return clientTimestamp;
    }

    public void setClientTimestamp(String clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
