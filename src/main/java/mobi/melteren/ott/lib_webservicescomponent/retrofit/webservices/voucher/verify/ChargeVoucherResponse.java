/*
 * Response to charging a voucher that carries only the base result code and message.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.voucher.verify;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class ChargeVoucherResponse extends BaseResponse {
    public ChargeVoucherResponse(int code, String message) {
        super(code, message);
    }
}
