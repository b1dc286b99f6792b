package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.base;

import com.google.gson.annotations.SerializedName;


/**
 * One active session of the user.
 */
public class Sessions {
    @SerializedName("DeviceID")
    private String deviceId;

    @SerializedName("Platform")
    private String platform;

    @SerializedName("Model")
    private String model;

    @SerializedName("LastIP")
    private String lastIP;

    @SerializedName("LastOnlineTime")
    private long lastOnlineTime;

    @SerializedName("OnlineStatus")
    private OnlineStatus onlineStatus;

    public enum OnlineStatus {
        ONLINE, OFFLINE
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getModel() {
        return model;
    }

    public String getLastIP() {
        return lastIP;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }
}
