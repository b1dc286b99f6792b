package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.UnRegisterRequest;

/**
 * Activation of a phone number with the code the SMS brought, and the client's intent (nonce, time, device).
 */
public class ActivationRequest extends UnRegisterRequest {
    @SerializedName("ClientKey")
    private String clientKey;

    @SerializedName("ClientID")
    private String clientId;

    @SerializedName("ActivationCode")
    private String activationCode;

    @SerializedName("Intent")
    private JsonObject intent;

    public ActivationRequest(String requestId, String clientKey, String clientId, String phoneNo, String activationCode, JsonObject intent) {
        super(requestId, phoneNo);
        this.clientKey = clientKey;
        this.clientId = clientId;
        this.activationCode = activationCode;
        this.intent = intent;
    }
}
