/*
 * JSON payload attached to a report, holding a debug-mode flag written under "IsDebugMode".
 * @Expose matters only when Gson is set to serialize exposed fields only.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportData {



    @SerializedName("IsDebugMode")
    @Expose
    private boolean isDebugMode;


    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }
}
