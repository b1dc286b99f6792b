/*
 * Request body for an Ivr request, with the request id and phone number kept by UnRegisterRequest;
 * it adds no fields.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.UnRegisterRequest;

public class IvrRequest extends UnRegisterRequest {

    public IvrRequest(String requestId, String phoneNo) {
        super(requestId, phoneNo);
    }

    /**
     * Reads both inherited fields directly, so they must stay accessible to this subclass.
     */
    @Override
    public String toString() {
        return "IvrRequest{" +
                "requestId='" + requestId + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                '}';
    }
}
