/*
 * Response to the SMS call that holds only the result code and message from BaseResponse. It adds
 * no fields and overrides toString to print those two.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class SendSmsResponse extends BaseResponse {
    public SendSmsResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    @Override
    public String toString() {
        return "SendSmsResponse{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
