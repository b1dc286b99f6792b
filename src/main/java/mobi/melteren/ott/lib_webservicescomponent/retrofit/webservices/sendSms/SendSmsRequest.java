/*
 * Unregistered request body for sending an SMS that carries only the request id and phone number
 * held by UnRegisterRequest; toString prints both.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.UnRegisterRequest;

public class SendSmsRequest extends UnRegisterRequest {
    public SendSmsRequest(String requestId, String phoneNo) {
        super(requestId, phoneNo);
    }

    @Override
    public String toString() {
        return "SendSmsRequest{" +
                "requestId='" + requestId + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                '}';
    }
}
