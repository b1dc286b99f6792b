/*
 * Result of an Ivr request, holding only the result code and message kept by BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class IvrResponse extends BaseResponse {

    public IvrResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    /**
     * Reads the inherited result fields directly, so they must stay accessible to this subclass.
     */
    @Override
    public String toString() {
        return "IvrResponse{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
