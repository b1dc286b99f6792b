package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of storing message visits: only the result code and message.
 */
public class MessageVisitStoreResponse extends BaseResponse {

    public MessageVisitStoreResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
