package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Opens a sticker session with the app's licence keys and the hash of its licence secret.
 */
public class CreateNewSessionRequest extends RegisteredRequest {
    @SerializedName("UserID")
    private String panda;

    @SerializedName("LicenseKeyHash")
    private String licenseKeyHash;

    @SerializedName("LicenseKeys")
    private String[] licenseKeys;

    public CreateNewSessionRequest(String userName, String panda, String licenseKeyHash, String[] licenseKeys) {
        super(userName);
        this.panda = panda;
        this.licenseKeyHash = licenseKeyHash;
        this.licenseKeys = licenseKeys;
    }
}
