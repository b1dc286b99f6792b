/*
 * Response type for the create call; status and message pass directly to BaseResponse with nothing
 * added.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class PrivateChatCreateResponse extends BaseResponse {
    public PrivateChatCreateResponse(int status, String message) {
        super(status, message);
    }
}
