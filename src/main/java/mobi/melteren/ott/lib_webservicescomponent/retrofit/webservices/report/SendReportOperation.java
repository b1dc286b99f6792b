/*
 * Sends one report to the web service. The constructor builds a SendReportRequest from its
 * arguments once, and each send reuses that same request. sendRequest forwards to sendReport2,
 * which gets the web service from the RetrofitManager singleton, creates the sendReport call for
 * the stored request, and hands both to the inherited registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;

public final class SendReportOperation extends RegisteredRequestSender {

    private SendReportRequest request;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        // Returns the typed SendReportResponse through the base-class signature, so the generic
        // sender and direct callers take the same path.
        return sendReport2(context);
    }

    public SendReportOperation(String requestId, String userName, String hashMethod, String authValue, ReportType reportType, String version, ReportData reportData) {
        request = new SendReportRequest(requestId, userName, hashMethod, authValue, reportType, version, reportData);
    }

    public final SendReportResponse sendReport2(Context context) throws IOException, WebserviceException {
        // The web service is fetched on each call with the given context, so every send builds a
        // new sendReport call.
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).sendReport(request), request);
    }


}
