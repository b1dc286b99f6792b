/*
 * Typed result of the store-location call, holding only the status code and message handled by
 * BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class StoreLocationResponse extends BaseResponse {
    public StoreLocationResponse(int statusCode, String message) {
        super(statusCode, message);
    }
}
