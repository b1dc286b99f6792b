package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;

/**
 * A report of the user about a party or a message (or a crash), with the OS version, the device
 * and debug data. The fields come in the order UserServiceFacade.sendReport hands them to
 * SendReportOperation: user name, OS version, device, party, type, detail note, data.
 */
public class SendReportRequest extends RegisteredRequest {
    @SerializedName("OSVersion")
    private String osVersion;

    @SerializedName("DeviceInfo")
    private String deviceInfo;

    @SerializedName("Party")
    private String party;

    @SerializedName("ReportType")
    private ReportType reportType;

    @SerializedName("Description")
    private String description;

    @SerializedName("ReportData")
    private ReportData reportData;

    public SendReportRequest(String userName, String osVersion, String deviceInfo, String party, ReportType reportType, String description, ReportData reportData) {
        super(userName);
        this.osVersion = osVersion;
        this.deviceInfo = deviceInfo;
        this.party = party;
        this.reportType = reportType;
        this.description = description;
        this.reportData = reportData;
    }
}
