/*
 * Request body for the salam call that adds a network type and an encryption method to the fields
 * inherited from RegisteredRequest. Gson writes these two under the JSON keys named in the
 * annotations.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.salam;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class SalamRequest extends RegisteredRequest {

    /**
     * Gson reads and writes this field as "NetType", so renaming the Java field keeps the wire
     * name as long as the annotation stays.
     */
    @SerializedName(value = "NetType")
    private String netType;
    @SerializedName(value = "EncryptionMethod")
    private String encryptionMethod;

    /**
     * The argument order is requestId, netType, encryptionMethod, and SalamSender reorders its own
     * arguments to match it.
     */
    public SalamRequest(String requestId, String netType, String encryptionMethod) {
        super(requestId);
        this.netType = netType;
        this.encryptionMethod = encryptionMethod;
    }

    @Override
    public String toString() {
        return "SalamRequest{" +
                "netType='" + netType + '\'' +
                ", encryptionMethod='" + encryptionMethod + '\'' +
                ", requestId='" + requestId + '\'' +
                ", userName='" + userName + '\'' +
                ", hashMethod='" + hashMethod + '\'' +
                ", authValue='" + authValue + '\'' +
                '}';
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(String encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }
}
