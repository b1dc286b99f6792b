package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

import com.google.gson.annotations.SerializedName;

import java.security.NoSuchAlgorithmException;

import mobi.melteren.ott.lib_webservicescomponent.api.request.BaseRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers.hash.HashHelper;

/**
 * Body of a call made by a registered user: a fresh request id, the user name, and the proof of
 * the user's token (hash of request id and token), set by RegisteredRequestSender just before
 * sending.
 */
public class RegisteredRequest {
    @SerializedName("RequestId")
    protected String requestId;
    @SerializedName("UserName")
    protected String userName;
    @SerializedName("HashMethod")
    protected String hashMethod;
    @SerializedName("AuthValue")
    protected String authValue;

    public RegisteredRequest(String userName) {
        this.requestId = BaseRequest.generateRequestId();
        this.userName = userName;
    }

    public final void authenticate(String token) throws NoSuchAlgorithmException {
        hashMethod = HashHelper.HASH_METHOD;
        authValue = HashHelper.hash(requestId + token);
    }
}
