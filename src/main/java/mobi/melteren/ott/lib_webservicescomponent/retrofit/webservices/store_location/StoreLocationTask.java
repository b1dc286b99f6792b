/*
 * Sends a stored location. The constructor builds a StoreLocationRequest, and execute passes the
 * storeLastLocations call and that request to registeredSend. sendRequest sends the generic entry
 * point to execute, and unlike the sticker tasks no URL argument is passed.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;

public final class StoreLocationTask extends RegisteredRequestSender {

    private StoreLocationRequest request;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    /**
     * Takes latitude first, but the request constructor wants longitude first. For example (token,
     * "41.0", "29.0", ts, type, p) yields Latitude "41.0" and Longitude "29.0", so swapping the
     * two names in this call would mix up the coordinates.
     */
    public StoreLocationTask(String sessionToken, String latitude, String longitude, String timeStamp, LocationType type, String precision) {
        this.request = new StoreLocationRequest(sessionToken, longitude, latitude, type, timeStamp, precision);
    }

    public final StoreLocationResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).storeLastLocations(request), request);
    }
}
