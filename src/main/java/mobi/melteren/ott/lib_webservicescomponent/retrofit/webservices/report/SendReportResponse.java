/*
 * Response to a report send, carrying only the result code and message from BaseResponse. toString
 * prints both values.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class SendReportResponse extends BaseResponse {


    public SendReportResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    @Override
    public String toString() {
        return "SendReportResponse{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
