package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Stores the user's position by the cell tower the phone is on; the answer is that tower's position.
 */
public final class StoreByCellRequest extends RegisteredRequestSender {
    private final Body request;

    public StoreByCellRequest(String userName, String mcc, String mnc, String lac, String cid, String time) {
        request = new Body(userName, mcc, mnc, lac, cid, time);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }

    public final StoreByCelResponse execute(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).storeByCell(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("MCC")
        private final String mcc;
        @SerializedName("MNC")
        private final String mnc;
        @SerializedName("LAC")
        private final String lac;
        @SerializedName("CID")
        private final String cid;
        @SerializedName("Time")
        private final String time;

        Body(String userName, String mcc, String mnc, String lac, String cid, String time) {
            super(userName);
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cid = cid;
            this.time = time;
        }
    }
}
