package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The started transaction and what the payment module needs to run it (JSON text).
 */
public class StartPaymentResponse extends BaseResponse {
    @SerializedName("TransactionID")
    private String transactionID;

    @SerializedName("RequestPaymentObjects")
    private String requestPaymentObjects;

    public StartPaymentResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getRequestPaymentObjects() {
        return requestPaymentObjects;
    }
}
