/*
 * Carries four device strings: consumer type, description, id and uid. Each field maps one to one
 * onto the JSON key of the same name.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfo implements Serializable {
    @SerializedName(value = "consumerType")
    public String consumerType;
    @SerializedName(value = "deviceDescription")
    public String deviceDescription;
    @SerializedName(value = "deviceId")
    public String deviceId;
    @SerializedName(value = "deviceUid")
    public String deviceUid;
}
