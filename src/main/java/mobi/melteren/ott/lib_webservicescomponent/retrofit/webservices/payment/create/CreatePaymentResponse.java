package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.create;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The id of the created payment.
 */
public class CreatePaymentResponse extends BaseResponse {
    @SerializedName("PaymentID")
    private String paymentId;

    public CreatePaymentResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getPaymentId() {
        return paymentId;
    }
}
