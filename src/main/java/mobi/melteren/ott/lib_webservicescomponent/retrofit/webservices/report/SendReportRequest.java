package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;

/**
 * A report of the user about a party or a message, with the app version and debug data.
 */
public class SendReportRequest extends RegisteredRequest {
    @SerializedName("ReportType")
    private ReportType reportType;

    @SerializedName("Version")
    private String version;

    @SerializedName("ReportData")
    private ReportData reportData;

    public SendReportRequest(String requestId, String userName, String hashMethod, String authValue, ReportType reportType, String version, ReportData reportData) {
        super(userName);
        this.requestId = requestId;
        this.hashMethod = hashMethod;
        this.authValue = authValue;
        this.reportType = reportType;
        this.version = version;
        this.reportData = reportData;
    }
}
