/*
 * Response to a like submission; it carries only the code and message held by BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class SendLikeResponse extends BaseResponse {
    public SendLikeResponse(int code, String message) {
        super(code, message);
    }
}
