/*
 * The four report categories accepted by SendReportOperation.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base;

public enum ReportType {
    bug,
    error,
    info,
    channel
}
