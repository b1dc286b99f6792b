/*
 * Base for device reports: the constructor captures the device id, app version, OS name and OS
 * version once. Subclasses fill the protected data object directly, or setData replaces it from
 * JSON text. toJson then combines the fixed fields and data under the key constants.
 */
package mobi.melteren.ott.logic.bot.api.device;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReport {
    /**
     * Key names written by toJson; REPORT_NAME and DATA sit beside the four device fields.
     */
    public static String DEVICE_ID_KEY = "DEVICE_ID";
    public static String APP_VERSION_KEY = "APP_VERSION";
    public static String OS_VERSION_KEY = "OS_VERSION";
    public static String OS_KEY = "OS";
    public static String DATA_KEY = "DATA";
    public static String REPORT_NAME_KEY = "REPORT_NAME";

    private String reportName;
    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String os;

    protected JSONObject data = new JSONObject();

    protected DeviceInfoReport(String reportName) {
        this.reportName = reportName;
        try {
            // Set to empty first so that the report still carries a string, not null, when hashing
            // the Android id throws NoSuchAlgorithmException.
            this.deviceId = "";
            this.deviceId = UserAgent.getHashedAndroidId(MyApplication.getContext());
        } catch (NoSuchAlgorithmException ex) {
            Logger.error("problem in getting deviceId", ex);
        }
        os = "android";
        osVersion = Build.VERSION.RELEASE;
        appVersion = UserAgent.getAppVersion(MyApplication.getContext());
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(DEVICE_ID_KEY, deviceId);
        jsonObject.put(APP_VERSION_KEY, appVersion);
        jsonObject.put(OS_VERSION_KEY, osVersion);
        jsonObject.put(OS_KEY, os);
        jsonObject.put(REPORT_NAME_KEY, reportName);
        jsonObject.put(DATA_KEY, data);

        return jsonObject;
    }

    public final void setData(String msg) throws JSONException {
        // An empty message resets data to an empty object; otherwise the text must parse as a JSON
        // object, or a JSONException is thrown before the assignment and the previous data stays.
        data= msg.isEmpty() ? new JSONObject() : new JSONObject(msg);
    }
}
