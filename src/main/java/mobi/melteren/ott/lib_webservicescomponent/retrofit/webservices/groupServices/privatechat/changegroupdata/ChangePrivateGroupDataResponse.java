/*
 * Response type for the change-group-data call; status and message go straight to BaseResponse
 * with no extra fields.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class ChangePrivateGroupDataResponse extends BaseResponse {
    public ChangePrivateGroupDataResponse(int status, String message) {
        super(status, message);
    }
}
