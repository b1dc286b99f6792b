package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.check;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

/**
 * Which of the asked payment modules the thread can be paid with.
 */
public class CheckPaymentModulesResponse extends BaseResponse {
    @SerializedName("ValidModules")
    private PaymentModule[] validModules;

    public CheckPaymentModulesResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public PaymentModule[] getValidModules() {
        return validModules;
    }
}
